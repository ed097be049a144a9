/*
 * Forwards an event name taken from the payload to push tracking.
 */
package de.brareza.app.webview.ui.view.callback

import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject

class SendEventCallbackHandler(private val pushTracking: PushTracking) : CallbackHandler() {

    override fun handle(json: JSONObject?) {
        // getString throws when the name key is missing, while a null payload yields null and
        // sends nothing.
        val eventName = json?.getString(CallbackHandlerKeys().NAME)
        eventName?.let { pushTracking.sendEvent(it) }
    }
}
