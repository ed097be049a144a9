/*
 * Tracks an Adjust SCHUFA_SUCCESS event each time this callback fires; the payload is never read,
 * so a null json still counts.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.content.Context

import com.adjust.sdk.AdjustEvent

import de.brareza.app.common.constants.AdjustConstants
import de.brareza.app.common.utilities.AdjustController

import org.json.JSONObject

class ComposableSchufaSuccessCallbackHandler(
    private val context: Context
) : WebViewComposableCallbackHandler() {

    override fun handle(json: JSONObject?) {
        val adjController = AdjustController(context)
        adjController.trackEvent(AdjustEvent(AdjustConstants.Events.SCHUFA_SUCCESS.event))
    }
}
