/*
 * Drives the app from its launcher with AppDriver through the onboarding and the tracking consent.
 * It then checks what DataPrivacyController reports, which events the backend recorded, and which
 * activity or intent followed. Each test starts with a reset backend and closes the driver
 * afterwards. agree() is the shared path: launch, pass the splash, page on, accept, then wait long
 * enough for a deferred deep link. restart() opens a new privacy settings screen, so switch states
 * are read from a fresh activity.
 */
package de.brareza.app.common.ui.other.view

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.AppDriver
import de.brareza.app.Lotto24Application
import de.brareza.app.R
import de.brareza.app.ScreenDump
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.ui.view.TabMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding and tracking consent, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest {
    private val app: Lotto24Application = ApplicationProvider.getApplicationContext()

    private val driver = AppDriver()

    @Before
    fun backend() {
        BackendStandIn.start().reset()
    }

    @After
    fun close() = driver.close()

    /** Pages through the onboarding and agrees; the device allows the notifications the app asks for. */
    private fun agree(): AppDriver {
        driver.launch().pastSplash().tap("Weiter").tap("OK, einverstanden")
        // Robolectric records permission requests instead of showing a dialog; the last request
        // made by the current activity must ask for notifications alone.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(driver.current).lastRequestedPermission.requestedPermissions.toList())
        return driver.settle(6000) // the wait for Adjust's deferred deep link
    }

    @Test
    fun agreeingTurnsAllTrackingOnRecordsTheDecisionAndOpensTheTabs() {
        val driver = agree()
        // A controller created after the flow, so these values reflect what it finds once the
        // consent is done.
        with(DataPrivacyController(app)) {
            assertTrue(isAdjustTrackingEnabled() && isFirebaseTrackingEnabled() && isAirshipTrackingEnabled() && isTrackingAsked())
        }
        // Consenting has to send a cookieconsent event to the backend.
        assertTrue(BackendStandIn.events().any { it["event"].asString == "cookieconsent" })
        assertTrue(driver.current is TabMainActivity)
    }

    @Test
    fun adjustSwitchedInThePrivacySettingsStaysSoAfterARestart() {
        driver.launch().pastSplash().tap("Weiter").tap("Datenschutz-Einstellungen")
        assertTrue(driver.current is DataPrivacySettingsActivity)
        // The tap turns Adjust tracking on, which shows it was off before any consent was given.
        driver.tap("Adjust Tracking")
        assertTrue(DataPrivacyController(app).isAdjustTrackingEnabled())
        // The switch state is read from a newly opened settings screen, so it must come from the
        // stored setting, not from the previous screen.
        var restarted = restart()
        assertEquals(ToggleableState.On, state(restarted, "Adjust Tracking"))

        // Tapping again turns it off, and the next restart and the controller must both agree.
        driver.tap("Adjust Tracking")
        restarted = restart()
        assertEquals(ToggleableState.Off, state(restarted, "Adjust Tracking"))
        assertFalse(DataPrivacyController(app).isAdjustTrackingEnabled())
    }

    @Test
    fun aStoredAdjustDeferredLinkOpensInsteadOfTheTabs() {
        // The host plus a path, stored before the flow starts.
        val link = app.getString(R.string.host_de) + "/lotto"
        GeneralSharedPreferences(app).setDeferredDeeplinkAdjust(link) // as Adjust's deferred link callback stores it
        val driver = agree()
        // single() requires exactly one started VIEW intent; startsWith lets the app append to the
        // link while still opening it.
        val opened = driver.started.single { it.action == Intent.ACTION_VIEW }
        assertTrue(opened.data.toString().startsWith(link))
        assertFalse(driver.current is TabMainActivity)
    }

    /**
     * Opens a new DataPrivacySettingsActivity, lets it settle for 500 ms and returns its root
     * view.
     */
    private fun restart(): View = driver.open(DataPrivacySettingsActivity::class.java).settle(500).view

    /** Switches carry their label as test tag, not as text. */
    private fun switch(view: View, label: String) =
        ScreenDump.nodes(view).first { it.config.getOrNull(SemanticsProperties.TestTag) == label }

    /**
     * Indexing the config throws if the tagged node carries no toggle state, so a node that is not
     * a switch fails here.
     */
    private fun state(view: View, label: String) = switch(view, label).config[SemanticsProperties.ToggleableState]
}
