/*
 * Drives the app's start through Robolectric with AppDriver, with BackendStandIn started and reset
 * before each test and the driver closed after it. Each test launches the launcher or an intent
 * and lets pastSplash or settle run the splash's real-time work. It then checks which activity is
 * current, which texts show, what landed in preferences or cookies, and which intents the app
 * started. Consent is seeded through DataPrivacyController before launch whenever the splash
 * should skip onboarding.
 */
package de.brareza.app.common.ui.other.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.AppDriver
import de.brareza.app.Lotto24Application
import de.brareza.app.R
import de.brareza.app.ScreenDump
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.tabbar.utilities.PagesUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Lets time pass until the splash has gone on (its geo check waits on the backend in real time), at most ~10 s. */
internal fun AppDriver.pastSplash(): AppDriver {
    // Polls up to 20 times with 500 ms of settling between checks, so at most 10 s pass. It
    // returns as soon as the current activity is no longer SplashActivity. When time runs out it
    // still returns the driver, and the caller's assertion then fails.
    repeat(20) { if (current !is SplashActivity) return this; settle(500) }
    return this
}

/** The start job: from the launcher through the splash to the next screen, and the session on return. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    private val app: Lotto24Application = ApplicationProvider.getApplicationContext()
    /**
     * Read from resources on each access; deep links, cookies and expected URLs are all built on
     * it.
     */
    private val host get() = app.getString(R.string.host_de)

    private val driver = AppDriver()

    @Before
    fun backend() {
        // Runs before every test, so each one begins from the backend's reset state.
        BackendStandIn.start().reset()
    }

    @After
    fun close() = driver.close()

    /** Consent as the onboarding records it. */
    private fun consentGiven(driver: AppDriver) = driver.also {
        // Enables every tracker and marks the tracking question as asked; the tabs test shows this
        // is enough for the splash to skip onboarding.
        DataPrivacyController(app).run { enableAllTracking(); setAskedTracking(true) }
    }

    @Test
    fun freshInstallGoesFromSplashToOnboarding() {
        driver.launch()
        assertTrue(driver.current is SplashActivity)
        // With no consent recorded, the splash hands over to onboarding, whose "Weiter" button
        // must be on screen.
        assertTrue(driver.pastSplash().current is OnBoardingActivity)
        assertTrue("Weiter" in driver.texts())
    }

    @Test
    fun withConsentGivenTheSplashEndsOnTheTabs() {
        assertTrue(consentGiven(driver).launch().pastSplash().current is TabMainActivity)
    }

    @Test
    fun blockedLocationShowsTheNoticeAndClosingItGoesOn() {
        // Set before launch so the splash's geo check already sees the block.
        BackendStandIn.geoBlocked = true
        driver.launch()
        // The geo check answers in real time, so this waits up to 20 × 500 ms. Once "OK,
        // verstanden" is on screen, the remaining rounds no longer settle.
        repeat(20) { if ("OK, verstanden" !in driver.texts()) driver.settle(500) }
        // The notice sits over the splash, which has not moved on yet.
        assertTrue(driver.current is SplashActivity)
        assertTrue(driver.texts().containsAll(listOf(strings["dialog.blocked.location.description"], "OK, verstanden")))
        // Closing the notice continues to onboarding, since no consent was seeded.
        assertTrue(driver.tap("OK, verstanden").current is OnBoardingActivity)
    }

    @Test
    fun deepLinkDataReachesTheTabs() {
        val link = "$host/mein-konto/meine-spielscheine"
        val tabs = consentGiven(driver).launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))).pastSplash().current
        assertTrue(tabs is TabMainActivity)
        // The VIEW intent's data must reach the tabs activity's intent unchanged and also be
        // stored as GeneralSharedPreferences.deepLink.
        assertEquals(link, tabs.intent.data.toString())
        assertEquals(link, GeneralSharedPreferences(app).deepLink)
    }

    @Test
    fun theFeatureFlagsVariantFetchedOnOneStartOpensItsPageOnTheNext() {
        consentGiven(driver).withCurrentWebView().launch().pastSplash()
        // The variant is fetched in real time during the first start, so this polls preferences
        // until it is non-null, for at most 10 s.
        repeat(20) { if (GeneralSharedPreferences(app).getUnleashVariant() == null) driver.settle(500) } // fetched in real time
        // The second start uses the stored variant; after 3 s of settling, the loaded URL must
        // begin with the host plus the path in the assertion and a query.
        assertTrue(driver.restart().pastSplash().settle(3000).loadedUrl().orEmpty().startsWith("$host/eurojackpot?"))
    }

    @Test
    fun backAfterTheSessionTimeGivesANewSessionIdWithoutSessionCookies() {
        // No consent is seeded; the test only needs a session id to have been stored during start.
        driver.launch().pastSplash()
        val accounts = AccountService(ObscuredSharedPreferences(app))
        val sessionId = accounts.getSessionId()
        assertFalse(sessionId.isNullOrEmpty())
        // Planted on the host so the test can see whether the session timeout removes it.
        CookieManager.getInstance().setCookie(host, "SESSION=abc")

        // 31 minutes in the background, which the test expects to exceed the session time.
        driver.background(31 * 60_000L)

        assertNotEquals(sessionId, accounts.getSessionId())
        assertFalse(accounts.getSessionId().isNullOrEmpty())
        // The old id is replaced by a new, non-empty one, and the planted cookie is gone.
        assertFalse(CookieManager.getInstance().getCookie(host).orEmpty().contains("SESSION=abc"))
    }

    @Test
    fun theSplashSlidesItsContentUpIntoPlace() {
        driver.open(SplashActivity::class.java)
        // Finds the splash logo by its content description and returns its top in window pixels,
        // or null while the node is not composed.
        fun logoTop() = ScreenDump.nodes(driver.view)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("splash_logo") }?.positionInWindow?.y
        // If the logo is missing on the first frame, one 100 ms settle is allowed; a second miss
        // throws.
        val first = logoTop() ?: driver.settle(100).let { logoTop() }!!
        val shown = driver.settle(1500).let { logoTop() }!!
        // The logo must rise by more than 90 dp in pixels. At density 2.0, for example, first
        // minus shown must exceed 180 px; the failure message shows both values.
        assertTrue("$first -> $shown", first - shown > 90 * app.resources.displayMetrics.density)
    }

    @Test
    fun theTermsLinkOpensInTheBrowser() {
        // The terms PDF URL from PagesUrls is launched as a VIEW intent; the app is expected to
        // hand it on as a started intent.
        val link = PagesUrls(app).agbPDFUrl
        consentGiven(driver).launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))).pastSplash()
        // driver.started holds the intents the app started; its text doubles as the failure
        // message.
        assertTrue(driver.started.toString(), driver.started.any { it.data.toString() == link })
    }
}
