/*
 * Stores the user's tracking consent for Adjust, Firebase and Airship as booleans in the app's
 * private shared preferences and applies each flag to its SDK. setupAllTracking applies all three
 * stored flags and also builds and starts the Adjust SDK. Each setter first writes its flag and
 * then re-applies only that SDK. Missing flags read as false, so tracking stays off until consent
 * is stored. The same file also holds the tracking-asked and old-user migration flags, plus the
 * Adjust attribution network and tracker name.
 */
package de.brareza.app.common.utilities

import android.content.Context
import android.content.SharedPreferences
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnDeferredDeeplinkResponseListener
import com.adjust.sdk.samsung.AdjustSamsungReferrer
import com.adjust.sdk.xiaomi.AdjustXiaomiReferrer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.urbanairship.PrivacyManager
import de.brareza.app.R
import de.brareza.app.common.constants.PreferencesConstants
import de.brareza.app.common.constants.TrackingTags
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import timber.log.Timber

class DataPrivacyController(
    private val context: Context,
) {
    /**
     * Opened lazily on first use. FirebaseController reads the firebaseEnabled flag from this same
     * file name, so consent written here gates its events.
     */
    private val sharedPreferences by lazy {
        context.getSharedPreferences(
            PreferencesConstants().preferencesName,
            Context.MODE_PRIVATE,
        )
    }

    /**
     * Applies the stored flags without changing them. Calling it more than once re-runs
     * setupAdjust and therefore Adjust.initSdk each time.
     */
    fun setupAllTracking() {
        enableFirebaseTracking()
        setupAdjust()
        enableAirship()
    }

    private fun enableAdjust() {
        val adjustEnabledFromPreferences =
            sharedPreferences.getBoolean(
                PreferencesConstants().adjustEnabled,
                false,
            )

        Timber.tag("DataPrivacy").i("Setting adjust enabled: $adjustEnabledFromPreferences")

        if (adjustEnabledFromPreferences) {
            Adjust.enable()
        } else {
            Adjust.disable()
        }
    }

    private fun enableFirebaseTracking() {
        val firebaseEnabledFromPreferences =
            sharedPreferences.getBoolean(
                PreferencesConstants().firebaseEnabled,
                false,
            )

        Timber.tag("DataPrivacy").i("Setting crashlytics and analytics enabled: $firebaseEnabledFromPreferences")
        // Performance, Analytics and Crashlytics collection are all switched by the single
        // firebaseEnabled flag.
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = firebaseEnabledFromPreferences
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(firebaseEnabledFromPreferences)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(firebaseEnabledFromPreferences)
        // A CrashlyticsLoggingTree is planted once, however often consent is applied; disabling
        // uproots every planted tree, not only this one.
        initTimber(firebaseEnabledFromPreferences)
    }

    private fun enableAirship() {
        val airshipEnabledFromPreferences =
            sharedPreferences.getBoolean(
                PreferencesConstants().airshipEnabled,
                false,
            )
        Timber.i("DataPrivacy: Setting airship enabled: $airshipEnabledFromPreferences")
        val pushTrackingImpl = PushTrackingImpl()
        // With consent, the consent tag is added and the listed features are enabled; without it,
        // the tag is removed and only tags and attributes stay enabled.
        if (airshipEnabledFromPreferences) {
            Timber.d("Airship: Enabling tracking consent and non-push features")
            pushTrackingImpl.addTag(TrackingTags().TRACKING_CONSENT)
            pushTrackingImpl.enableFeatures(
                PrivacyManager.Feature.TAGS_AND_ATTRIBUTES,
                PrivacyManager.Feature.ANALYTICS,
                PrivacyManager.Feature.CONTACTS,
                PrivacyManager.Feature.IN_APP_AUTOMATION,
                PrivacyManager.Feature.MESSAGE_CENTER,
            )
        } else {
            Timber.d("Airship: Removing tracking consent and enable tags and attributes feature, only")
            pushTrackingImpl.removeTag(TrackingTags().TRACKING_CONSENT)
            pushTrackingImpl.disableFeatures(
                PrivacyManager.Feature.ANALYTICS,
                PrivacyManager.Feature.CONTACTS,
                PrivacyManager.Feature.IN_APP_AUTOMATION,
                PrivacyManager.Feature.MESSAGE_CENTER,
            )
        }
        Timber.i("DataPrivacy: Setting airship enabled: $airshipEnabledFromPreferences")
    }

    /**
     * Read live from preferences on every call, so AdjustController sees a change from
     * setAdjustTrackingEnabled at its next trackEvent.
     */
    fun isAdjustTrackingEnabled(): Boolean =
        sharedPreferences.getBoolean(
            PreferencesConstants().adjustEnabled,
            false,
        )

    /**
     * Without the JvmName, this property's getter would clash on the JVM with
     * isAdjustTrackingEnabled(). Renaming it to adjustTrackingEnabled lets both exist, and the
     * property just delegates to the function.
     */
    @get:JvmName("adjustTrackingEnabled") val isAdjustTrackingEnabled: Boolean get() = isAdjustTrackingEnabled()

    fun isFirebaseTrackingEnabled(): Boolean =
        sharedPreferences.getBoolean(
            PreferencesConstants().firebaseEnabled,
            false,
        )

    fun isAirshipTrackingEnabled(): Boolean =
        sharedPreferences.getBoolean(
            PreferencesConstants().airshipEnabled,
            false,
        )

    @get:JvmName("airshipTrackingEnabled") val isAirshipTrackingEnabled: Boolean get() = isAirshipTrackingEnabled()

    /**
     * apply() updates the in-memory preferences at once, so enableAdjust, which reads the flag
     * back instead of taking value, already sees the new value before the disk write finishes.
     */
    fun setAdjustTrackingEnabled(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(PreferencesConstants().adjustEnabled, value)
            apply()
        }
        enableAdjust()
    }

    fun setFirebaseCrashlyticsTrackingEnabled(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(PreferencesConstants().firebaseEnabled, value)
            apply()
        }
        enableFirebaseTracking()
    }

    fun setAirshipTrackingEnabled(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(PreferencesConstants().airshipEnabled, value)
            apply()
        }
        enableAirship()
    }

    fun setAskedTracking(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(PreferencesConstants().trackingAsked, value)
            apply()
        }
    }

    /**
     * False until setAskedTracking(true) is stored, so a fresh install reports that consent has
     * not been asked.
     */
    fun isTrackingAsked(): Boolean =
        sharedPreferences.getBoolean(
            PreferencesConstants().trackingAsked,
            false,
        )

    /**
     * The order of application is Airship, then Firebase, then Adjust. It does not call
     * setAskedTracking.
     */
    fun enableAllTracking() {
        setAirshipTrackingEnabled(true)
        setFirebaseCrashlyticsTrackingEnabled(true)
        setAdjustTrackingEnabled(true)
    }

    //region MIGRATION of old users
    fun setMigratedOldUser(done: Boolean) {
        // This local shadows the lazy field but opens the same file, so the migration flag sits
        // next to the consent flags.
        val sharedPreferences =
            context.getSharedPreferences(PreferencesConstants().preferencesName, Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putBoolean(PreferencesConstants().migratedOldUser, done)
            apply()
        }
    }

    /**
     * Reads through a fresh getSharedPreferences call rather than the lazy field, with false
     * meaning the migration has not run.
     */
    fun isMigrationOldUserDone(): Boolean =
        context
            .getSharedPreferences(PreferencesConstants().preferencesName, Context.MODE_PRIVATE)
            .getBoolean(PreferencesConstants().migratedOldUser, false)
    //endregion

    private fun setupAdjust() {
        // Adjust is switched on or off from the stored flag before the config is built and initSdk
        // runs.
        enableAdjust()

        // The environment value comes from the adjust_environment string resource, so it follows
        // whichever resource set the build uses.
        val config = AdjustConfig(context, "000000000000", context.getString(R.string.adjust_environment))

        // region add deeplink
        config.setOnDeferredDeeplinkResponseListener(
            OnDeferredDeeplinkResponseListener { deeplink ->
                Timber.i("Adjust - Deep link received: $deeplink")
                // The link is stored in GeneralSharedPreferences, where AdjustManager's timer
                // polls it with getDeferredDeeplinkAdjust. Returning false tells the Adjust SDK
                // not to open the link itself.
                GeneralSharedPreferences(context).setDeferredDeeplinkAdjust(deeplink.toString())
                false
            },
        )
        // endregion

        config.setLogLevel(LogLevel.ASSERT)

        // region store referrers
        AdjustXiaomiReferrer.readXiaomiReferrer(context);
        AdjustSamsungReferrer.readSamsungReferrer(context);

        // Store attribution network and tracker name
        config.setOnAttributionChangedListener { attribution ->
            Timber.i("Attribution: $attribution")
            // Each attribution change overwrites the stored network and tracker name, so only the
            // latest attribution is kept.
            setAdjustNetwork(attribution.network)
            setAdjustTrackName(attribution.trackerName)
        }
        // end region

        Adjust.initSdk(config)
    }

    private fun setAdjustTrackName(trackerName: String) {
        sharedPreferences.edit().apply {
            putString(PreferencesConstants().adjustTrackerName, trackerName)
            apply()
        }
    }

    private fun setAdjustNetwork(network: String) {
        sharedPreferences.edit().apply {
            putString(PreferencesConstants().adjustNetwork, network)
            apply()
        }
    }

    private fun initTimber(firebaseEnabled: Boolean) {
        if (firebaseEnabled) {
            if (Timber.forest().none { it is CrashlyticsLoggingTree }) Timber.plant(CrashlyticsLoggingTree())
        } else {
            Timber.uprootAll()
        }
    }
}
