/*
 * Sends an Adjust registration event. A payload whose type equals the lead-registration key yields
 * REGISTRATION_LEAD; anything else, including a null payload (which makes the comparison false),
 * yields plain REGISTRATION.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.content.Context
import com.adjust.sdk.AdjustEvent
import de.brareza.app.common.constants.AdjustConstants.Events
import de.brareza.app.common.utilities.AdjustController
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject

class ComposableRegistrationCallbackHandler(
    private val context: Context
) : WebViewComposableCallbackHandler() {
    override fun handle(json: JSONObject?) {
        // A non-null payload without the type key throws from getString here instead of falling
        // back to REGISTRATION.
        if (json?.getString(CallbackHandlerKeys().TYPE) == CallbackHandlerKeys().LEAD_REGISTRATION)
            AdjustController(context).trackEvent(AdjustEvent(Events.REGISTRATION_LEAD.event))
        else
            AdjustController(context).trackEvent(AdjustEvent(Events.REGISTRATION.event))
    }
}
