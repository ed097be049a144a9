package de.brareza.app.tabbar.utilities

import android.app.Application
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.R
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.domain.NavItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabBarHelperTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = GeneralSharedPreferences(app)
    private val host = app.getString(R.string.host_de)
    private val pages = PagesUrls(app)

    /**
     * Builds a controller already showing [route], with Home as the start destination.
     */
    private fun navAt(route: String) = NavHostController(app).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = NavItem.Home.path) {
            listOf(NavItem.Home, NavItem.Results, NavItem.Tickets, NavItem.Profile, NavItem.Basket)
                .forEach { composable(it.path) {} }
        }
        // Home is already current, and navigating to it again would put a second Home entry on the
        // back stack.
        if (route != NavItem.Home.path) navigate(route)
    }

    /** Presses back with [url] as the stored page on [route]; returns the route shown afterwards. */
    private fun back(url: String, route: String = NavItem.Home.path): String? {
        // The back action reads the current page from this stored URL.
        prefs.currentWebViewURL = url
        val nav = navAt(route)
        TabBarHelper().onBackActionSoftKeys(app, nav)
        return nav.currentDestination?.route
    }

    @Test
    fun backActionOnTheSoftKey() {
        // Identity verification goes back to the tickets tab.
        assertEquals(NavItem.Tickets.path, back("$host/identitaetspruefung/", NavItem.Results.path))
        // The stored URL is switched to the tickets page as well, so the web view follows the tab.
        assertEquals(pages.ticketsWebViewUrl, prefs.currentWebViewURL)

        // A finished purchase goes Home and drops a pending deep link.
        prefs.deepLink = "$host/mein-konto/meine-spielscheine"
        assertEquals(NavItem.Home.path, back("$host/kauf-erfolgreich", NavItem.Tickets.path))
        // A dropped deep link is stored as an empty string, not null.
        assertEquals("", prefs.deepLink)
        assertEquals(NavItem.Home.path, prefs.activeRouteBeforeBasketClicking)

        // On a base page the app goes to the background, remembering why.
        prefs.inTheBackgroundByClickingSoftKey = false
        // The bare host counts as a base page, and the route stays at the default Home.
        back(host)
        assertTrue(prefs.inTheBackgroundByClickingSoftKey)

        // A pending deep link on an inner page returns Home.
        prefs.deepLink = "$host/eurojackpot/spielschein"
        assertEquals(NavItem.Home.path, back("$host/eurojackpot/spielschein", NavItem.Results.path))
        assertEquals("", prefs.deepLink)

        // Inner profile pages return to the profile.
        assertEquals(NavItem.Profile.path, back("$host/mein-konto/meine-daten"))

        // Otherwise, without web history, back returns to the tab chosen last.
        prefs.activeRouteBeforeBasketClicking = NavItem.Results.path
        // Starting from the basket, back returns to the tab stored before the basket was opened,
        // and the stored URL becomes that tab's page.
        assertEquals(NavItem.Results.path, back("$host/eurojackpot/spielschein", NavItem.Basket.path))
        assertEquals(pages.resultsWebViewUrl, prefs.currentWebViewURL)
    }

    @Test
    fun startTabFromTheDeepLink() {
        val helper = TabBarHelper()
        // The tab follows the path: ticket history gives Tickets, a results page gives Results,
        // other account pages give Profile, the basket gives Basket, and anything else gives Home.
        assertEquals(NavItem.Tickets.path, helper.getNavHostFromTheLink("$host/mein-konto/meine-spielscheine"))
        assertEquals(NavItem.Results.path, helper.getNavHostFromTheLink("$host/eurojackpot/zahlen-quoten"))
        assertEquals(NavItem.Profile.path, helper.getNavHostFromTheLink("$host/mein-konto/einzahlen"))
        assertEquals(NavItem.Basket.path, helper.getNavHostFromTheLink("$host/warenkorb"))
        assertEquals(NavItem.Home.path, helper.getNavHostFromTheLink("$host/lotto-6-aus-49"))
    }
}
