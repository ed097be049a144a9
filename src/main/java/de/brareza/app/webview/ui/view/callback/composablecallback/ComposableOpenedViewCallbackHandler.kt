/*
 * Forwards the name of an opened view from the web callback to push tracking. Using optString with
 * a null fallback lets a missing key or a null payload skip the call instead of throwing.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject

class ComposableOpenedViewCallbackHandler(
    private val pushTracking: PushTracking
) : WebViewComposableCallbackHandler() {
    override fun handle(json: JSONObject?) {
        if (json?.optString(CallbackHandlerKeys().OPENED_VIEW_VIEW, null) != null) {
            pushTracking.openedView(json.getString(CallbackHandlerKeys().OPENED_VIEW_VIEW))
        }
    }
}
