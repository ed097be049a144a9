/*
 * Sends the Adjust SCHUFA success event on each call and ignores the payload entirely, so even a
 * null payload records the event.
 */
package de.brareza.app.webview.ui.view.callback

import android.content.Context
import com.adjust.sdk.AdjustEvent
import de.brareza.app.common.constants.AdjustConstants
import de.brareza.app.common.utilities.AdjustController
import org.json.JSONObject

class SchufaSuccessCallbackHandler(private val context: Context) : CallbackHandler() {
    override fun handle(json: JSONObject?) {
        AdjustController(context).trackEvent(AdjustEvent(AdjustConstants.Events.SCHUFA_SUCCESS.event))
    }
}
