/*
 * Ignores the payload and has the WebViewActivity run its auto-login on the activity's own WebView
 * instance.
 */
package de.brareza.app.webview.ui.view.callback

import de.brareza.app.webview.ui.view.WebViewActivity
import org.json.JSONObject

class TriggerAutoLoginCallbackHandler(private val webViewActivity: WebViewActivity) : CallbackHandler() {

    override fun handle(json: JSONObject?) {
        webViewActivity.triggerAutoLogin(webViewActivity.getWebViewInstance())
    }
}
