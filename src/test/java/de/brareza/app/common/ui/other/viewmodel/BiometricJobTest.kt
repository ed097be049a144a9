/*
 * Exercises the app lock through the started app, using AppDriver with enrolled biometrics. The
 * lock flag is set in GeneralSharedPreferences before launch, the shadowed BiometricPrompt shows
 * whether an unlock was asked, and driver.unlock answers it. Screens are told apart by the current
 * activity and by the content descriptions "splash_logo" and "biometric_logo". setUp resets the
 * backend and the JVM-wide isMoreThanOneMinuteInBackground flag. closeApp runs after each test and
 * also mid-test before a second launch.
 */
package de.brareza.app.common.ui.other.viewmodel

import android.app.Application
import android.hardware.biometrics.BiometricPrompt
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.AppDriver
import de.brareza.app.R
import de.brareza.app.ScreenDump
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.ui.other.view.BiometricSettingsScreen
import de.brareza.app.common.ui.other.view.OnBoardingActivity
import de.brareza.app.common.ui.other.view.SplashActivity
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.isMoreThanOneMinuteInBackground
import de.brareza.app.tabbar.ui.view.TabMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The app lock (jobs §12.5, §2) through the started app; the host answers the device's prompt (AppDriver.unlock).
 */
@RunWith(RobolectricTestRunner::class)
class BiometricJobTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * lateinit because launch creates it; closeApp checks this, so a test that never launches
     * still passes teardown.
     */
    private lateinit var driver: AppDriver

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        // A JVM-wide flag; if an earlier test left it true, the tab screen would prompt at once.
        isMoreThanOneMinuteInBackground = false
    }

    /**
     * Closes every activity, so the process lifecycle (a JVM-wide singleton) sees the app gone, and runs
     * what the main looper still holds: Robolectric drops it between tests, and a dropped dispatch of
     * Compose's main-thread dispatcher (also JVM-wide) would stop all recomposition in the next test.
     */
    @After
    fun closeApp() {
        if (::driver.isInitialized) driver.close()
    }


    private fun launch(): AppDriver {
        // A fresh driver on every launch, with biometrics enrolled so the lock can be used; the
        // restart test launches twice.
        driver = AppDriver().withEnrolledBiometrics()
        return driver.launch()
    }

    /**
     * Tests call this before launch so the start already sees the lock switched on.
     */
    private fun lockOn() = GeneralSharedPreferences(app).setIsBiometricSettingEnable(true)

    /**
     * The prompt Robolectric's shadow holds as current, or null when none is showing.
     */
    private fun prompt(): BiometricPrompt? = ShadowBiometricPrompt.getCurrentPrompt()

    private fun descriptions() = ScreenDump.descriptions(driver.view)

    private fun assertPromptOverBlankScreen() {
        val prompt = prompt()
        assertNotNull("no unlock prompt", prompt)
        // The prompt title is the app name followed by " App entsperren".
        assertEquals(app.getString(R.string.app_name) + " App entsperren", prompt!!.title)
        // Behind the prompt the biometric logo shows instead of the splash content; the
        // description list doubles as the failure message.
        assertTrue(descriptions().toString(), "biometric_logo" in descriptions())
    }

    @Test
    fun lockOffShowsSplashThenOnboardingAtOnce() {
        launch()
        assertNull(prompt())
        // With the lock off there is no prompt and the splash logo shows at once; since no consent
        // was seeded, onboarding follows after 4 s.
        assertTrue(driver.current is SplashActivity && "splash_logo" in descriptions())
        driver.settle(4000)
        assertTrue(driver.current is OnBoardingActivity)
    }

    @Test
    fun lockOnPromptSuccessShowsTheContent() {
        lockOn()
        // One second lets the prompt come up.
        launch().settle(1000)
        assertPromptOverBlankScreen()
        // While the app is locked, the splash content is not composed.
        assertFalse("splash_logo" in descriptions())

        driver.unlock(ok = true)
        // A successful unlock composes the splash content right away.
        assertTrue("splash_logo" in descriptions())
        driver.settle(4000)
        assertTrue(driver.current is OnBoardingActivity)
    }

    @Test
    fun cancelledPromptShowsRetryAndRetryAsksAgain() {
        lockOn()
        launch().settle(1000)
        // A failed answer closes the prompt and brings up the retry text.
        driver.unlock(ok = false)
        assertNull(prompt())
        assertTrue(driver.texts().toString(), "Dialog erneut starten" in driver.texts())

        // Retrying must raise a new prompt, and a success then leads on to onboarding.
        driver.tap("Dialog erneut starten").settle(1000)
        assertNotNull(prompt())
        driver.unlock(ok = true).settle(4000)
        assertTrue(driver.current is OnBoardingActivity)
    }

    @Test
    fun switchingTheLockOnInTheSettingsScreenPersistsAcrossARestart() {
        launch()
        assertNull(prompt())
        // The app's Hilt view model (the splash is a Hilt activity), shown by the settings screen.
        val viewModel = ViewModelProvider(driver.current as ComponentActivity)[BiometricViewModel::class.java]
        // A second bare activity hosts only the settings screen and shares the splash's view
        // model, so its switch acts on the same setting the next launch reads.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { BiometricSettingsScreen(viewModel) }
        driver.settle(300)
        // Looks up the lock switch by test tag in the settings activity's window.
        fun switch() = ScreenDump.nodes(screen.get().window.decorView)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "App sichern mit Sperrbildschirm" }
        assertEquals(ToggleableState.Off, switch().config[SemanticsProperties.ToggleableState])
        // Invokes the switch's click action directly rather than tapping by text.
        switch().config[SemanticsActions.OnClick].action?.invoke()
        driver.settle(300)
        assertEquals(ToggleableState.On, switch().config[SemanticsProperties.ToggleableState])
        // The settings activity is torn down and the app closed, so the process lifecycle sees the
        // app gone before the relaunch.
        screen.pause().stop().destroy()
        closeApp()

        // A restart asks for the unlock before any content.
        launch().settle(1000)
        assertPromptOverBlankScreen()
    }

    @Test
    fun tabScreenAsksAgainOnlyAfterALongBackgroundPeriod() {
        // Marks tracking as asked, so the start ends on the tabs rather than onboarding.
        DataPrivacyController(app).setAskedTracking(true)
        lockOn()
        launch().settle(1000)
        driver.unlock(ok = true).settle(4000)
        assertTrue(driver.current is TabMainActivity)
        assertNull(prompt())

        // 30 s is under one minute, so neither the prompt nor the lock screen's logo appears.
        driver.background(30_000)
        assertNull(prompt())
        assertFalse("biometric_logo" in descriptions())

        // 61 s passes the one-minute mark, so the lock screen and its prompt return.
        driver.background(61_000)
        assertPromptOverBlankScreen()
        driver.unlock(ok = true)
        assertFalse("biometric_logo" in descriptions())
    }

    @Test
    fun theDevicesLockSettingsOpenFromTheApplicationContext() {
        // Called on the application context, not an activity; the started intent is read from the
        // application's shadow.
        GeneralUtilities(app).openBiometricSettings()
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, shadowOf(app).nextStartedActivity?.action)
    }
}
