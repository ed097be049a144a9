/*
 * Sends one Adjust event per registration callback. A payload whose type equals the
 * lead-registration key sends the lead event, and any other payload sends the plain registration
 * event, each through a new AdjustController.
 */
package de.brareza.app.webview.ui.view.callback

import android.content.Context
import com.adjust.sdk.AdjustEvent
import de.brareza.app.common.constants.AdjustConstants
import de.brareza.app.common.utilities.AdjustController
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject

class RegistrationCallbackHandler(private val context: Context) : CallbackHandler() {
    override fun handle(json: JSONObject?) {
        // getString throws when the type key is absent. A null payload leaves null on the left
        // side, and Kotlin's nullable equals matches that only against a null constant.
        if (json?.getString(CallbackHandlerKeys().TYPE)
                .equals(CallbackHandlerKeys().LEAD_REGISTRATION)
        ) {
            AdjustController(context)
                .trackEvent(AdjustEvent(AdjustConstants.Events.REGISTRATION_LEAD.event))
        } else {
            AdjustController(context).trackEvent(AdjustEvent(AdjustConstants.Events.REGISTRATION.event))
        }
    }
}
