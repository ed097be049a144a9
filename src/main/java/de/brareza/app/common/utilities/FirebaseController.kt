/*
 * Sends Firebase Analytics events and screen views and sets the Crashlytics user id, each only
 * while the firebaseEnabled flag in the shared preferences file is true. The flag is read at every
 * call, so consent changes made through DataPrivacyController apply to the next call without
 * recreating this object.
 */
package de.brareza.app.common.utilities

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.brareza.app.common.constants.FirebaseAnalyticsTrackingKeys
import de.brareza.app.common.constants.PreferencesConstants

class FirebaseController(
    private val context: Context,
) {
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val firebaseCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    private val preferences: SharedPreferences by lazy {
        context
            .getSharedPreferences(
                PreferencesConstants().preferencesName,
                Context.MODE_PRIVATE,
            )
    }

    fun isFirebaseEnabled(): Boolean =
        preferences.getBoolean(
            PreferencesConstants().firebaseEnabled,
            false,
        )

    /**
     * category is both the event name and the ITEM_ID parameter, and action goes into ITEM_NAME.
     */
    fun sendEvent(
        category: String,
        action: String,
    ) {
        if (!isFirebaseEnabled()) return

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, category)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, action)

        firebaseAnalytics.logEvent(category, params)
    }

    fun trackScreenView(
        screenUrl: String,
        screenClass: String,
    ) {
        if (!isFirebaseEnabled()) return

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenUrl)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun viewOpenedEventRegistration(screenName: String) {
        // Checks the same firebaseEnabled key that sendEvent checks again. For example, "home" is
        // logged as a VIEW_OPENED event with ITEM_NAME "home".
        if (!DataPrivacyController(context).isFirebaseTrackingEnabled()) return

        sendEvent(
            FirebaseAnalyticsTrackingKeys().VIEW_OPENED,
            screenName,
        )
    }

    fun setNamedUser(customerNumber: String) {
        if (!isFirebaseEnabled()) return

        // Runs only while enabled. Turning Firebase off later does not clear an id already set.
        firebaseCrashlytics.setUserId(customerNumber)
    }
}
