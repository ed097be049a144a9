/*
 * Reads a tag from the web callback payload and passes it to push tracking, but only while Airship
 * tracking is allowed by the privacy setting; a null payload leaves the tag null, so nothing is
 * sent.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.content.Context
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject

class ComposableAddTagCallbackHandler(
    private val context: Context,
    private val pushTracking: PushTracking
) : WebViewComposableCallbackHandler() {
    override fun handle(json: JSONObject?) {
        val tag = json?.getString(CallbackHandlerKeys().TAG)
        val isEnabled = DataPrivacyController(context).isAirshipTrackingEnabled
        if (isEnabled && tag != null) pushTracking.addTag(tag)
    }
}
