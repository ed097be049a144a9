package de.brareza.app.common.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.webview.utilities.WebViewHelper
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Class to manage the adjust tracking
 */
class AdjustManager
    /**
     * Holds the launching activity only weakly so this injected object cannot keep a finished
     * activity alive.
     */
    @Inject
    constructor(
        private val preferences: GeneralSharedPreferences,
        @ApplicationContext private val context: Context,
        private val accountService: AccountService,
    ) {
        private var activityRef: WeakReference<Activity>? = null
        private var deferredLinkAdjust: String? = null

        // Polls for the deferred deep link every interval until the maximum wait; if none arrives,
        // onFinish falls back to the main tab screen.
        val timer =
            object : CountDownTimer(GeneralConstants().maxTimeToWaitForAdjust, GeneralConstants().countDownIntervalAdjust) {
                override fun onTick(millisUntilFinished: Long) {
                    checkForAdjustDeferredLink()
                }

                override fun onFinish() {
                    navigateToWebViewScreen()
                }
            }

        /**
         * Initializes the AdjustManager with the provided Activity.
         */
        fun init(activity: Activity) {
            activityRef = WeakReference(activity)
        }

        /**
         * Retrieves the current activity associated with the AdjustManager.
         * If the activity has been garbage collected, it returns null.
         */
        private fun getActivity(): Activity? = activityRef?.get()

        /**
         * Checks if there is a deferred deep link from Adjust.
         * If a deep link is available, it cancels the timer and navigates to it.
         */
        private fun checkForAdjustDeferredLink() {
            // The stored link is re-read on each tick and, when present, gets the app parameters
            // appended before use.
            deferredLinkAdjust =
                preferences.getDeferredDeeplinkAdjust()?.let {
                    WebViewHelper.appendAppParameter(context, it, accountService)
                }

            // Cancelling first stops later ticks and onFinish from navigating a second time.
            deferredLinkAdjust?.let { _ ->
                timer.cancel()
                navigateToWebViewScreen()
            }
        }

        /**
         * Navigates to the appropriate screen based on the deep link availability.
         * If a deep link is available, opens it with a view intent.
         * Otherwise, navigates to the TabMainActivity.
         */
        fun navigateToWebViewScreen() {
            // Does nothing if init was never called or the activity has been collected.
            val activity = getActivity() ?: return

            // With a deferred link, the link is opened through a view intent; otherwise the main
            // tab screen is started. The current activity is finished either way.
            val intent =
                deferredLinkAdjust?.let {
                    Intent(Intent.ACTION_VIEW, Uri.parse(it))
                } ?: Intent(activity, TabMainActivity::class.java)

            activity.startActivity(intent)
            activity.finish()
        }
    }
