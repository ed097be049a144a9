/*
 * Tests UnleashViewModel with the real UnleashRepositoryImpl against BackendStandIn, with
 * AndroidKeyStoreStandIn installed before anything is built. getRedirectUrl reads the stored
 * variant from GeneralSharedPreferences and writes the chosen URL back there as the current web
 * view URL. The tests read that URL.
 */
package de.brareza.app.common.ui.other.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.data.unleash.UnleashRepositoryImpl
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.common.utilities.UnleashUrls
import de.brareza.app.device.AndroidKeyStoreStandIn
import java.time.DayOfWeek
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnleashViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val preferences = GeneralSharedPreferences(context)
    private val viewModel: UnleashViewModel

    /**
     * The key store and backend are set up before the view model and its collaborators are
     * created.
     */
    init {
        AndroidKeyStoreStandIn.install()
        BackendStandIn.start().reset()
        viewModel = UnleashViewModel(
            UnleashRepositoryImpl(context), preferences, UnleashUrls(context), context,
            AccountService(ObscuredSharedPreferences(context)),
        )
    }

    /**
     * Stores the variant, lets the view model choose the redirect and returns what it wrote as the
     * current web view URL.
     */
    private fun redirect(variant: String): String? {
        preferences.setUnleashVariant(variant)
        viewModel.getRedirectUrl()
        return preferences.getCurrentWebViewURL()
    }

    @Test
    fun variantFetchedFromTheFeaturesEndpointPicksTheRedirect() {
        viewModel.initializeUnleash()
        val deadline = System.currentTimeMillis() + 10_000
        // initializeUnleash fetches in the background, so this polls every 50 ms for up to 10 s
        // until the stored variant is "ejp".
        while (preferences.getUnleashVariant() != "ejp" && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertEquals("ejp", preferences.getUnleashVariant())
        viewModel.getRedirectUrl()
        assertTrue(preferences.getCurrentWebViewURL()!!.startsWith("http://127.0.0.1:8765/eurojackpot"))
    }

    @Test
    fun storedVariantPicksLottoOrByWeekdayAndUnknownKeepsTheUrl() {
        assertTrue(redirect("lotto")!!.startsWith("http://127.0.0.1:8765/lotto-6-aus-49"))

        val day = LocalDate.now().dayOfWeek
        // For "standard", the path depends on today's weekday. Wednesday and Saturday expect the
        // first path; on, say, a Monday the test expects the second.
        val lottoDay = day == DayOfWeek.WEDNESDAY || day == DayOfWeek.SATURDAY
        val expected = if (lottoDay) "/lotto-6-aus-49" else "/eurojackpot"
        assertTrue(redirect("standard")!!.startsWith("http://127.0.0.1:8765$expected"))

        preferences.setCurrentWebViewURL("http://127.0.0.1:8765/kept")
        // An unknown variant leaves the URL set just before untouched.
        assertEquals("http://127.0.0.1:8765/kept", redirect("other"))
    }
}
