/*
 * Watches the process moving between foreground and background and keeps session state and a
 * background-duration flag in step with it. When the app goes to the background, onStop resets the
 * session start, clears the flag and starts a countdown. If the countdown finishes before the app
 * returns, the flag becomes true. When the app returns, onStart clears cookies and the session id
 * if the session is old, then cancels the countdown.
 */
package de.brareza.app

import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.utilities.SessionManager
import timber.log.Timber

/**
 * Shared top-level flag. onStop sets it to false, and only the timer's onFinish sets it to true.
 * onStart does not reset it, so after a long absence it stays true until the next onStop.
 */
var isMoreThanOneMinuteInBackground = false

class AppLifecycleObserver (
    private val sessionManager: SessionManager,
    ) : DefaultLifecycleObserver {

    /**
     * One timer per observer, reused on every stop/start cycle. Ticks are ignored; only completion
     * matters.
     */
    private val timer =
        object : CountDownTimer(
            GeneralConstants().maxTimeAppIsBackgroundForBiometric,
            GeneralConstants().countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                Timber.tag(TAG).d(
                    "Application is in background more than ${GeneralConstants().maxTimeAppIsBackgroundForBiometric}"
                )
                isMoreThanOneMinuteInBackground = true
            }
        }

    override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
        Timber.tag(TAG).d("Application entering foreground")
        // This runs before the timer is cancelled. The session start it is judged against was
        // reset by the previous onStop.
        if (sessionManager.isOldSession()) {
            sessionManager.removeSessionCookiesAndResetSessionId()
        }
        timer.cancel()
    }

    override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
        Timber.tag(TAG).d("Application entering background")
        sessionManager.resetSessionStart()
        // The flag is cleared before the timer starts, so a stale true from an earlier cycle never
        // survives into a new background period.
        isMoreThanOneMinuteInBackground = false
        timer.start()
    }

    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
        Timber.tag(TAG).d("Application entering foreground again")
    }

    companion object {
        private const val TAG = "AppLifecycleObserver"
    }
}
