/*
 * Adds the tag named in the callback body to push tracking, but only while Airship tracking is
 * enabled in the privacy settings.
 */
package de.brareza.app.webview.ui.view.callback

import android.content.Context
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject

class AddTagCallbackHandler(
    private val context: Context,
    private val pushTracking: PushTracking
) : CallbackHandler() {
    override fun handle(data: JSONObject?) {
        // getString throws when the key is absent; tag is null only when data itself is null.
        val tag: String? = data?.getString(CallbackHandlerKeys().TAG)

        if (DataPrivacyController(context).isAirshipTrackingEnabled && tag != null) {
            pushTracking.addTag(tag)
        }
    }
}
