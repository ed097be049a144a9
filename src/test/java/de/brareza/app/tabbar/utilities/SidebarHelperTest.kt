/*
 * Runs SidebarHelper and RoutingPathsHelper under Robolectric against real
 * GeneralSharedPreferences. It covers three things: the jackpot line text, route lookup in the
 * routing-paths JSON the web app stores, and the tap action. The tap action closes the drawer,
 * records the target URL and navigates to the sidebar page. Each test writes the routing paths it
 * needs before any helper reads them.
 */
package de.brareza.app.tabbar.utilities

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import android.webkit.WebView
import de.brareza.app.R
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.domain.sidebar.JackpotAmount
import de.brareza.app.tabbar.domain.sidebar.Jackpots
import de.brareza.app.tabbar.domain.sidebar.JackpotsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SidebarHelperTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = GeneralSharedPreferences(app)
    /**
     * The German site's base URL; every expected web URL is this host followed by a route.
     */
    private val host = app.getString(R.string.host_de)

    @Test
    fun jackpotLineIsMillionsOrTheFixedText() {
        val jackpots = listOf(Jackpots(listOf(
            JackpotsData("dbg.lotto.normal", JackpotAmount(BigInteger("1234567890"), "EUR")),
            JackpotsData("dbg.keno", JackpotAmount(BigInteger("99999"), "EUR")),
            JackpotsData("dbg.freiheitplus", null),
        )))
        val helper = SidebarHelper()
        // Amounts are in cents: 1234567890 is 12.345.678,90 €, shown in whole millions as 12 Mio.
        // €. 99999 is 999,99 €, under a million, so it is shown as whole euros and loses its
        // cents.
        assertEquals("12 Mio. €", helper.getJackpot("dbg.lotto.normal", jackpots))
        assertEquals("999 €", helper.getJackpot("dbg.keno", jackpots))
        // An entry without an amount gets a fixed text instead, with a no-break space before each
        // € sign.
        assertEquals("mtl. 5.000\u00a0€ + 250.000\u00a0€", helper.getJackpot("dbg.freiheitplus", jackpots))
        // An id that is not in the list gives null rather than a text.
        assertNull(helper.getJackpot("dbg.eurojackpot", jackpots))
    }

    @Test
    fun routeIsLookedUpInTheWebAppsRoutingPaths() {
        // Keys are the game id prefixed with product. or lobby., and isLobby decides which prefix
        // is looked up.
        prefs.setRoutingPaths("""{"paths":{"product.dbg.lotto.normal":"/lotto-6aus49","lobby.dbg.club.index":"/tippgemeinschaften"}}""")
        val routes = RoutingPathsHelper(app)
        assertEquals("/lotto-6aus49", routes.getRouteForGameId("dbg.lotto.normal"))
        assertEquals("/tippgemeinschaften", routes.getRouteForGameId("dbg.club.index", isLobby = true))
        // dbg.club.index has only a lobby key here, so the product lookup finds nothing.
        assertNull(routes.getRouteForGameId("dbg.club.index"))
        // routes was built before this write and still sees it, so the helper reads the stored
        // paths on each lookup. An empty string gives null instead of an error.
        prefs.setRoutingPaths("")
        assertNull(routes.getRouteForGameId("dbg.lotto.normal"))
    }

    @Test
    fun tapOnAProductOpensItsWebRouteInTheSidebarPage() {
        prefs.setRoutingPaths("""{"paths":{"product.dbg.club.index":"/tippgemeinschaften"}}""")
        // Only Home and SidebarPages are registered, starting at Home, so a navigation shows up as
        // a change of currentDestination.
        val nav = NavHostController(app).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = NavItem.Home.path) {
                listOf(NavItem.Home, NavItem.SidebarPages).forEach { composable(it.path) {} }
            }
        }
        // Counts the calls of the close-drawer callback.
        var closed = 0
        val webView = mutableStateOf<WebView?>(null)

        // An id without a route leaves the drawer open and the page unchanged.
        SidebarHelper().openInnerPageAction(app, nav, "dbg.unknown", { closed++ }, webViewReference = webView)
        assertEquals(0, closed)
        assertEquals(NavItem.Home.path, nav.currentDestination?.route)

        // A club adds its sub path to the clubs route.
        SidebarHelper().openInnerPageAction(app, nav, "dbg.club.index", { closed++ }, subPath = "club-x", webViewReference = webView)
        assertEquals(1, closed)
        assertEquals(NavItem.SidebarPages.path, nav.currentDestination?.route)
        assertEquals("$host/tippgemeinschaften/club-x", prefs.getClickedSidebarInnerUrl())
        assertEquals("$host/tippgemeinschaften/club-x", prefs.getCurrentWebViewURL())
    }
}
