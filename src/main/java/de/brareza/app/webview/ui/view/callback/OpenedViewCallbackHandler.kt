/*
 * Reports the view named in the callback body to push tracking as an opened view.
 */
package de.brareza.app.webview.ui.view.callback

import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject

class OpenedViewCallbackHandler(
    private val pushTracking: PushTracking
) : CallbackHandler() {
    override fun handle(data: JSONObject?) {
        // Only null data fails this check, since optString yields an empty string for a missing
        // key.
        if (data?.optString(CallbackHandlerKeys().OPENED_VIEW_VIEW) != null) {
            val view: String = data.getString(CallbackHandlerKeys().OPENED_VIEW_VIEW)
            pushTracking.openedView(view)
        }
    }
}
