/*
 * Tests BiometricViewModel on its own, with Prompt in place of the device prompt and the real
 * GeneralSharedPreferences. Prompt keeps the BiometricCallback that requestBiometrics hands over.
 * A test can then call onSuccess, onFailure or onError itself and read the resulting
 * BiometricViewState from biometricsAuthenticate. shouldShowBiometricDialog is checked both with
 * the splash flag true and without the second argument. Without it, the answer follows the lock
 * setting, the global background flag, the last answer and whether the user is blocked.
 */
package de.brareza.app.common.ui.other.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.common.data.biometrics.BiometricAuthRepository
import de.brareza.app.common.data.biometrics.BiometricCallback
import de.brareza.app.common.ui.other.viewstate.BiometricViewState
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.isMoreThanOneMinuteInBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BiometricViewModelTest {

    /** Stands in for the device prompt: it hands back the callback the prompt would call. */
    private class Prompt : BiometricAuthRepository {
        /**
         * Returned by isBiometricAvailable; setting it false makes the device offer no
         * authentication.
         */
        var available = true
        /**
         * Returned by isUserBlocked.
         */
        var blocked = false
        /**
         * Set on each biometricsAuthenticate call and stays null until the view model asks.
         */
        var callback: BiometricCallback? = null
        override fun isBiometricAvailable(context: Context) = available
        override fun isUserBlocked() = blocked
        override fun biometricsAuthenticate(activity: FragmentActivity, callback: BiometricCallback) {
            // Shows nothing; the test answers through the stored callback itself.
            this.callback = callback
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = GeneralSharedPreferences(context)
    private val prompt = Prompt()
    /**
     * Built anew for every test, since JUnit creates a fresh instance per test method.
     */
    private val viewModel = BiometricViewModel(prompt, prefs)

    @Before
    fun setUp() {
        // The background flag is global and would otherwise carry over between tests.
        isMoreThanOneMinuteInBackground = false
    }

    @Test
    fun lockOffLetsTheContentThroughAtOnce() {
        prefs.setIsBiometricSettingEnable(false)
        assertFalse(viewModel.shouldShowBiometricDialog(context, true))
        // With the lock off, no dialog is needed and the state is already Success with an empty
        // string.
        assertEquals(BiometricViewState.Success(""), viewModel.biometricsAuthenticate.value)
    }

    @Test
    fun lockOnPromptsOnSplashAndTheAnswerDecidesTheScreen() {
        prefs.setIsBiometricSettingEnable(true)
        assertTrue(viewModel.shouldShowBiometricDialog(context, true))
        // Resets the state to null so the assertions below see only what the callbacks set.
        viewModel.setBiometricState(null)
        viewModel.requestBiometrics(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())

        // One callback can be answered repeatedly, and each answer replaces the state:
        // Failure(true), then Error with its message, then Success(null).
        prompt.callback!!.onFailure(true)
        assertEquals(BiometricViewState.Failure(true), viewModel.biometricsAuthenticate.value)
        prompt.callback!!.onError("lockout")
        assertEquals(BiometricViewState.Error("lockout"), viewModel.biometricsAuthenticate.value)
        prompt.callback!!.onSuccess()
        assertEquals(BiometricViewState.Success(null), viewModel.biometricsAuthenticate.value)
    }

    @Test
    fun tabScreenAsksAgainOnlyAfterBackgroundTimeOrCancel() {
        prefs.setIsBiometricSettingEnable(true)
        // Without the splash flag, with the lock on and no background time, no prompt is needed.
        assertFalse(viewModel.shouldShowBiometricDialog(context))

        isMoreThanOneMinuteInBackground = true
        assertTrue(viewModel.shouldShowBiometricDialog(context))
        viewModel.requestBiometrics(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        prompt.callback!!.onSuccess()
        // Success clears the background flag.
        assertFalse(viewModel.shouldShowBiometricDialog(context))

        // A failed answer on its own makes the tab screen ask again.
        prompt.callback!!.onFailure(true)
        assertTrue(viewModel.shouldShowBiometricDialog(context))
        // A success clears that again.
        prompt.callback!!.onSuccess()

        prompt.blocked = true
        // A blocked user is asked again, even after a success.
        assertTrue(viewModel.shouldShowBiometricDialog(context))
    }

    @Test
    fun lockCannotStayOnWithoutDeviceAuthentication() {
        prefs.setIsBiometricSettingEnable(true)
        prompt.available = false
        // When the device offers no authentication, the answer is false. The stored setting is
        // switched off, and isPhoneBiometricSettingEnable shows false too.
        assertFalse(viewModel.shouldShowBiometricDialog(context, true))
        assertFalse(prefs.getIsBiometricSettingEnable())
        assertFalse(viewModel.isPhoneBiometricSettingEnable.value)
    }
}
