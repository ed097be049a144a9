/*
 * Drives the started app's tab screen through AppDriver, with BackendStandIn started and reset
 * before each test. Every test opens the app with openTabs. openTabs records consent, launches,
 * dismisses the location notice when it appears, and sends communicationInitialized unless a deep
 * link was given. Tests then tap labels or coordinates and send page messages with js. They read
 * the last navigation script, the loaded URL, screen texts or view-model state. openTabs adds each
 * driver to a shared list that closeAll empties after every test, and the profile and sidebar
 * tests reuse these companion helpers.
 */
package de.brareza.app.tabbar.ui.view

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.brareza.app.AppDriver
import de.brareza.app.R
import de.brareza.app.ScreenDump
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 8: the tab screen reached through the started app, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TabJobTest {
    @Before
    fun setUp() {
        BackendStandIn.start(); BackendStandIn.reset()
    }

    /**
     * Closes every AppDriver that openTabs opened during the test.
     */
    @After
    fun close() = closeAll()

    @Test
    fun eachTabLoadsItsPageAndIsSelected() {
        val app = openTabs()
        // Right after opening, Start is the only selected tab.
        assertEquals(listOf("Start"), selectedTabs(app))
        assertTrue(app.loadedUrl().orEmpty(), app.loadedUrl().orEmpty().startsWith(host(app)))
        // Start is visited last, which checks that returning to it navigates to the empty path.
        for ((tab, path) in listOf("Ziehungen" to "/lottozahlen-quoten", "Spielaufträge" to "/mein-konto/meine-spielscheine",
            "Mein L24" to "/anmelden", "Start" to "")) {
            app.tap(tab)
            // The tab name is the assertion message, so a failure names the tab that was tapped.
            assertEquals(tab, listOf(tab), selectedTabs(app))
            // Each tab tap reaches the page as an androidBridge navigate call with that tab's
            // path.
            assertEquals("window.androidBridge.navigate(\"$path\");", app.lastScript())
            if (tab == "Mein L24") app.tap("Close") // the login sheet over the tabs
        }
    }

    @Test
    fun newerVersionOnTheBackendShowsTheUpdateDialogWhichOpensTheStorePage() {
        // With versionCode 1600000067 the update dialog does not appear. With 1600000099 and
        // versionName 7.3.0 it appears and names that version.
        BackendStandIn.versionCode = 1600000067
        assertFalse("Aktualisieren Sie Ihre App" in openTabs().texts())
        BackendStandIn.versionCode = 1600000099; BackendStandIn.versionName = "7.3.0"
        BackendStandIn.geoBlocked = true // after the notice the tab screen's content is set once, before the check answers
        val app = openTabs()
        assertTrue(app.texts().toString(), "Aktualisieren Sie Ihre App" in app.texts())
        assertTrue(app.texts().toString(), app.texts().any { it.endsWith("auf Version 7.3.0.") })
        app.tap("Aktualisieren")
        // Tapping the button starts exactly one activity: an intent whose selector has the browser
        // category and carries the store URL resource.
        val browser = app.started.single()
        assertTrue(browser.selector!!.hasCategory(Intent.CATEGORY_APP_BROWSER))
        assertEquals(app.app.getString(R.string.google_play_store_url), browser.dataString)
    }

    @Test
    fun thePagesBasketCountShowsOnTheTopBar() {
        // js passes the page's basketSizeStateChanged message with 3, and the count then appears
        // among the screen texts.
        val app = openTabs().js("basketSizeStateChanged", "3")
        assertTrue(app.texts().toString(), "3" in app.texts())
    }

    @Test
    fun aDeepLinkToTicketsOpensThemWithABackButtonThatReturnsHome() {
        val link = ApplicationProvider.getApplicationContext<Context>().getString(R.string.host_de) + "/mein-konto/meine-spielscheine"
        // The deep link itself is loaded, the top bar shows a back button, and openTabs skips
        // communicationInitialized for it.
        val app = openTabs(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertEquals(link, app.loadedUrl())
        assertTrue(bars(app).topBarStatus.value.showBackButton)

        // @16,30 taps the screen coordinate of the unlabelled back button.
        app.tap("@16,30") // the top bar's back button (no label)
        assertEquals("window.androidBridge.navigate(\"\");", app.lastScript()) // Home
        // After going back, the back button is gone and the bottom bar is shown.
        assertEquals(listOf(false, true), listOf(bars(app).topBarStatus.value.showBackButton, bars(app).bottomBarStatus.value.showBottomBar))
    }

    @Test
    fun backFromAPushedPageReturnsToStart() {
        val app = openTabs()
        // push opens an inner page and back leaves it; Start is then navigated to and selected
        // again.
        app.push(host(app) + "/eurojackpot/zahlen-quoten").back()
        assertEquals("window.androidBridge.navigate(\"\");", app.lastScript())
        assertEquals(listOf("Start"), selectedTabs(app))
        // A further back on Start puts the app into the background.
        assertTrue("back on Start leaves the app", app.back().inBackground)
    }

    @Test
    fun thePagesLoginKeepsTheRememberMeChoiceAndAPayloadWithoutUsernameLogsOut() {
        // The page reports a login with rememberMe false; the username is stored and the choice is
        // kept as false.
        val app = openTabs().js("rememberCredentials",
            """{"username":"max.muster@example.org","password":"Lotto-2024!","deviceId":"device-1","rememberMe":false}""")
        val stored = AccountService(ObscuredSharedPreferences(app.app))
        assertEquals("max.muster@example.org", stored.loadUsername())
        assertFalse(stored.loadRememberMe())
        // An empty payload has no username, and the stored username is cleared.
        app.js("rememberCredentials", "{}")
        assertNull(stored.loadUsername())
    }

    @Test
    fun aLinkTappedOnAnInnerPageIsHandedToTheDynamicWebView() {
        val app = openTabs()
        // Two link taps in a row; the preference holds the URL of the last one.
        app.nav(host(app) + "/lotto/spielschein").nav(host(app) + "/eurojackpot/spielschein")
        assertEquals(host(app) + "/eurojackpot/spielschein", GeneralSharedPreferences(app.app).currentWebViewURL)
    }

    @Test
    fun aLinkWithAStrayPercentSignStaysInTheApp() {
        val app = openTabs()
        // The unescaped percent sign in the query must not take the app out of TabMainActivity.
        app.nav(host(app) + "/suche?q=100%")
        assertTrue(app.current is TabMainActivity)
    }

    @Test
    fun aForeignLinkNamingTheNativeViewOpensInTheBrowser() {
        val app = openTabs()
        // A link on a foreign host with open_native_view in its path is handed to a browser intent
        // instead of staying in the app.
        val link = "https://www.example.org/open_native_view"
        app.nav(link)
        assertTrue(app.started.toString(), app.started.any { it.selector?.hasCategory(Intent.CATEGORY_APP_BROWSER) == true && it.dataString == link })
    }

    companion object {
        /**
         * Gets the BarsViewModel from the current activity's ViewModel store, which is the same
         * instance that activity's screen uses.
         */
        fun bars(app: AppDriver) = ViewModelProvider(app.current as ComponentActivity)[BarsViewModel::class.java]

        fun host(app: AppDriver) = app.app.getString(R.string.host_de)

        /**
         * Starts the app from the launcher with consent recorded as onboarding records it (OnboardingJobTest goes
         * through onboarding itself), and lets the web app report it is ready.
         */
        fun openTabs(link: Intent? = null): AppDriver {
            // The driver is recorded before launch, so closeAll closes it even if a later step
            // fails.
            val app = AppDriver().withCurrentWebView().also { opened += it }
            DataPrivacyController(app.app).apply { enableAllTracking(); setAskedTracking(true) }
            app.launch(link).settle(3000)
            if ("OK, verstanden" in app.texts()) app.tap("OK, verstanden").settle(3000) // the blocked-location notice
            // Fails at once, naming the current activity, if the tab screen was not reached.
            check(app.current is TabMainActivity) { "not on the tabs: ${app.current}" }
            return if (link != null) app else app.js("communicationInitialized", "") // a deep link marks it itself
        }

        /**
         * Shared by all tests through the companion; closeAll clears it so a driver is never
         * closed twice.
         */
        private val opened = mutableListOf<AppDriver>()
        fun closeAll() {
            opened.forEach { it.close() }; opened.clear()
        }

        fun drawerOpen(app: AppDriver) = "Close navigation menu" in ScreenDump.descriptions(app.view)

        /**
         * Collects the texts of a node and of every node under it, so a tab's label is found even
         * when it sits on a child node.
         */
        private fun texts(n: SemanticsNode) = ScreenDump.subtree(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

        /**
         * A tab counts as selected through its Selected semantics. Each is reported as its texts
         * joined into one string, so a tab with two text nodes yields one comma-joined entry.
         */
        fun selectedTabs(app: AppDriver): List<String> = ScreenDump.nodes(app.view)
            .filter { it.config.getOrNull(SemanticsProperties.Selected) == true }.map { texts(it).joinToString() }
    }
}
