/*
 * Checks that DataPrivacyController's switches reach the tracking libraries themselves. These are
 * Adjust, Firebase Crashlytics and Performance, and the Airship channel's tags and privacy
 * manager. takeOff starts Firebase and Airship before each test so the controller has live
 * instances to switch. The tests read each library's own state, and a newly built controller, to
 * show that choices persist. The second test shows that the Airship tag and named user reach the
 * channel only after Airship tracking is enabled.
 */
package de.brareza.app.common.utilities

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.adjust.sdk.Adjust
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import de.brareza.app.common.constants.TrackingTags
import de.brareza.app.common.data.airship.AirshipRepository
import de.brareza.app.common.domain.airship.AirshipCaseImpl
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.webview.constants.CallbackHandlerKeys
import de.brareza.app.webview.ui.view.callback.AddTagCallbackHandler
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataPrivacyControllerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var airship: UAirship

    @Before
    fun takeOff() {
        // What FirebaseInitProvider does on a device; Robolectric does not start manifest providers.
        FirebaseApp.initializeApp(app)
        // Airship is taken off through the app's own use case; UAirship.shared then hands back the
        // instance through a callback.
        AirshipCaseImpl(AirshipRepository()).initializeAirship(app)
        // The tests read tags, contact and privacy settings from this instance.
        UAirship.shared { airship = it }
    }

    /** Adjust answers on the main thread once its own worker has the state. */
    private fun adjustEnabled(): Boolean? {
        // Adjust answers asynchronously, so the result is kept in an atomic reference that is read
        // across threads.
        val answer = AtomicReference<Boolean>()
        Adjust.isEnabled(app) { answer.set(it) }
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper every 20 ms, because Adjust posts its answer there; after 10 s
        // without an answer it returns null.
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer.get()
    }

    @Test
    fun consentSwitchesTurnEachTrackerOnAndOffAndPersist() {
        // Trackers are set up first, then all of them are enabled.
        DataPrivacyController(app).setupAllTracking()
        DataPrivacyController(app).enableAllTracking()

        assertEquals(true, adjustEnabled())
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
        // Consent shows on the Airship channel as the TRACKING_CONSENT tag and as the contacts
        // feature being enabled.
        assertTrue(TrackingTags().TRACKING_CONSENT in airship.channel.tags)
        assertTrue(airship.privacyManager.isEnabled(PrivacyManager.Feature.CONTACTS))

        val controller = DataPrivacyController(app)
        controller.setAdjustTrackingEnabled(false)
        controller.setFirebaseCrashlyticsTrackingEnabled(false)
        // Performance is never switched directly here, so turning Crashlytics off must also turn
        // Performance collection off.
        controller.setAirshipTrackingEnabled(false)

        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
        assertFalse(TrackingTags().TRACKING_CONSENT in airship.channel.tags)
        assertFalse(airship.privacyManager.isEnabled(PrivacyManager.Feature.CONTACTS))
        // A new controller reads the stored choices, showing they are not held only in memory.
        val reread = DataPrivacyController(app)
        assertEquals(listOf(false, false, false),
            listOf(reread.isAdjustTrackingEnabled(), reread.isFirebaseTrackingEnabled(), reread.isAirshipTrackingEnabled()))
    }

    @Test
    fun airshipTagAndNamedUserReachTheChannelOnlyWithConsent() {
        DataPrivacyController(app).setupAllTracking()
        val tracking = PushTrackingImpl()
        // The tag handler and the named-user calls share one PushTrackingImpl.
        val addTag = AddTagCallbackHandler(app, tracking)

        addTag.handle(JSONObject().put(CallbackHandlerKeys().TAG, "lotto-player"))
        tracking.setNamedUser("10000001")
        // Without Airship consent, neither the tag nor the named user reaches the channel.
        assertFalse("lotto-player" in airship.channel.tags)
        assertNull(airship.contact.namedUserId)

        DataPrivacyController(app).setAirshipTrackingEnabled(true)
        // Tag and named user are sent again after consent; only these later calls are expected on
        // the channel.
        addTag.handle(JSONObject().put(CallbackHandlerKeys().TAG, "lotto-player"))
        tracking.setNamedUser("10000001")
        assertTrue("lotto-player" in airship.channel.tags)
        assertEquals("10000001", airship.contact.namedUserId)
    }
}
