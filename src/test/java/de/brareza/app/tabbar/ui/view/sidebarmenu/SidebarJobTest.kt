package de.brareza.app.tabbar.ui.view.sidebarmenu

import de.brareza.app.backend.BackendStandIn
import de.brareza.app.tabbar.ui.view.TabJobTest
import de.brareza.app.tabbar.ui.view.TabJobTest.Companion.drawerOpen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 9: the burger drawer with the stand-in's products and jackpots. */
@RunWith(RobolectricTestRunner::class)
class SidebarJobTest {
    @Before
    fun setUp() {
        BackendStandIn.start(); BackendStandIn.reset()
    }

    @After
    fun close() = TabJobTest.closeAll()

    @Test
    fun productWithRoutingPathLoadsItAndClosesTheDrawer() {
        val app = TabJobTest.openTabs()
        app.tap("@16,30") // the burger (no label)
        assertTrue(drawerOpen(app))
        assertTrue(app.texts().containsAll(listOf("LOTTO 6aus49", "15 Mio. €"))) // most played, with the stand-in's jackpot
        app.tap("LOTTO 6aus49") // no route reported yet: the drawer stays open
        assertTrue(drawerOpen(app))

        // The page reports routes keyed by "product." plus the game id. Only then does tapping a
        // product navigate.
        app.js("setRoutingPaths", """{"paths":{"product.dbg.lotto.normal":"/lotto/spielschein"}}""")
        app.tap("LOTTO 6aus49")
        assertFalse(drawerOpen(app))
        assertEquals("window.androidBridge.navigate(\"/lotto/spielschein\");", app.lastScript())
    }

    /** The "Lotterien" sub-drawer's product rows: between "Alle Lotterien" and the NKL row. */
    private fun lotteries(app: de.brareza.app.AppDriver): List<String> {
        app.tap("@16,30") // the burger (no label)
        app.tap("Lotterien")
        val texts = app.texts()
        // Product names and their jackpots appear in text order between these two labels. The
        // jackpot text follows its product.
        return texts.subList(texts.indexOf("Alle Lotterien") + 1, texts.indexOf("NKL - Millionenlotterie"))
    }

    @Test
    fun lotteriesListTheVisibleProductsWithTheirJackpotsUnrestrictedOnesFirst() {
        // KENO is not visible; LOTTO (sort order 1) is barred in one state, so it follows Eurojackpot (sort order 2)
        assertEquals(listOf("Eurojackpot", "90 Mio. €", "LOTTO 6aus49", "15 Mio. €"), lotteries(TabJobTest.openTabs()))
    }

    @Test
    fun aProductBarredInTheReportedFederalStateIsNotListed() {
        // LOTTO's blacklist holds BY, so reporting BY removes it from the list.
        val app = TabJobTest.openTabs().js("federalStateChanged", """{"federalState":"BY"}""")
        assertEquals(listOf("Eurojackpot", "90 Mio. €"), lotteries(app))
    }
}
