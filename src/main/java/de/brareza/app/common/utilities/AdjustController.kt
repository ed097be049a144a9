package de.brareza.app.common.utilities

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class AdjustController
    constructor(
        private val context: Context,
    ) {
        /**
         * This function is used to track the events using the Adjust SDK.
         * If adjust tracking is enabled, the event will be tracked.
         * @param event {AdjustEvent}
         * */
        fun trackEvent(event: AdjustEvent) {
            // Consent is read from preferences on every call, so a change in the privacy settings
            // takes effect for the next event without recreating this controller.
            if (DataPrivacyController(context).isAdjustTrackingEnabled()) {
                Adjust.trackEvent(event)
            }
        }
    }
