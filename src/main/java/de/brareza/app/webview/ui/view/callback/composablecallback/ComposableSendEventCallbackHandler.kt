/*
 * Forwards the event name from the web view to PushTracking; a null payload sends nothing, and a
 * missing NAME key makes getString throw JSONException.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.webview.constants.CallbackHandlerKeys

import org.json.JSONObject

class ComposableSendEventCallbackHandler (
    private val pushTracking: PushTracking
)  : WebViewComposableCallbackHandler(){

    override fun handle(json: JSONObject?) {
        val name = json?.getString(CallbackHandlerKeys().NAME)
        if(name !== null) {
            pushTracking.sendEvent(name)
        }
    }
}
