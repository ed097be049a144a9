/*
 * Timber tree that forwards warning, error and assert logs to Crashlytics as non-fatal reports,
 * with priority, tag and message attached as custom keys.
 */
package de.brareza.app.common.utilities

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLoggingTree : Timber.Tree() {
    companion object {
        private const val CRASHLYTICS_KEY_PRIORITY = "priority"
        private const val CRASHLYTICS_KEY_TAG = "tag"
        private const val CRASHLYTICS_KEY_MESSAGE = "message"
    }

    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        // Verbose, debug and info messages are dropped, so only WARN, ERROR and ASSERT reach
        // Crashlytics.
        if (priority == android.util.Log.VERBOSE ||
            priority == android.util.Log.DEBUG ||
            priority == android.util.Log.INFO
        ) {
            return
        }

        // Keys are set before recordException so they go with this report. A null tag leaves the
        // previously set tag key unchanged.
        crashlytics.setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority)
        if (tag != null) crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, tag)
        crashlytics.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)

        if (t == null) {
            crashlytics.recordException(Exception(message))
        } else {
            crashlytics.recordException(t)
        }
    }
}
