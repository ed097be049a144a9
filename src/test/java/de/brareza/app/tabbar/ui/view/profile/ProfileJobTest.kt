package de.brareza.app.tabbar.ui.view.profile

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.AppDriver
import de.brareza.app.ScreenDump
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.tabbar.ui.view.TabJobTest
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 10: the Profile tab's login sheet, login through the web app's messages, balances, tokens and logout. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    /**
     * rememberMe is true here, so the credentials are kept.
     */
    private val user = """{"username":"max.muster@example.org","password":"Lotto-2024!","deviceId":"device-1","rememberMe":true}"""
    private lateinit var app: AppDriver
    /**
     * A new AccountService is built on each read and reads what is stored at that moment.
     */
    private val account get() = AccountService(ObscuredSharedPreferences(ApplicationProvider.getApplicationContext()))

    @After
    fun close() = TabJobTest.closeAll()

    @Before
    fun start() {
        BackendStandIn.start().reset()
    }

    /** The app started with consent given, the page's bridge ready, the profile tab opened. */
    private fun openProfile(): AppDriver {
        app = TabJobTest.openTabs()
        tap("Mein L24")
        return app.settle(3000)
    }

    /**
     * The web app's login messages, just after one of the profile's login checks. A login that goes through fetches
     * the winning tickets, whose first answer sets the tab screen anew on Home (setBadgeForNavigationBar) and then
     * the stored first-login flag; only then is the profile opened again, and read once it shows the customer's data.
     * A refused login never sets that flag, and the profile's next check shows the login sheet again.
     */
    private fun login(json: String = user): AppDriver {
        syncWithTheLoginCheck()
        app.js("sessionStateChanged", "true")
        app.js("setNamedUser", """{"customerNumber":"10000001"}""")
        app.js("rememberCredentials", json)
        // A refused login never sets the flag, so this returns after the full 6 s with the login
        // sheet still up.
        if (!waitUntil(6000) { GeneralSharedPreferences(app.app).isTheFirstLoginWinningTickets() }) return app
        tap("Mein L24")
        // The outcome is not checked here. Each test asserts on the texts itself.
        waitUntil(6000) { texts().containsAll(listOf("Max Muster", "in Verifizierung")) } // the personal data and the balances
        return app
    }

    /** The profile's login check waits in real time: lets [ms] of it pass, the main thread running along. */
    private fun wait(ms: Long): AppDriver {
        // Takes ms / 100 rounds, each sleeping 80 ms and settling 100 ms. wait(800) makes 8
        // rounds, and anything under 100 ms does nothing.
        repeat((ms / 100).toInt()) { Thread.sleep(80); app.settle(100) }
        return app
    }

    /** Lets time pass as [wait] does until [done] holds, at most [ms]; whether it held. */
    private fun waitUntil(ms: Long, done: () -> Boolean): Boolean {
        // done is tested before each round and once more at the end. With 6000 that is 60 rounds.
        repeat((ms / 100).toInt()) { if (done()) return true; wait(100) }
        return done()
    }

    private fun tap(label: String) = app.tap(label)
    private fun texts() = app.texts()
    private fun sheetShown() = app.windows().any { ScreenDump.descriptions(it).contains("Close") } // the login sheet's close button
    private fun loggedIn() = ViewModelProvider(app.current as ComponentActivity)[AuthViewModel::class.java].isUserLoggedIn.value

    @Test
    fun loggedOutShowsTheLoginSheetAndTheWebAppsLoginShowsTheProfileWithBalances() {
        openProfile()
        // Written this way so that an unset (null) value passes as well as false.
        assertFalse(loggedIn() == true)
        assertTrue(app.loadedUrl().orEmpty().endsWith("/anmelden"))
        assertTrue(sheetShown())

        login()
        assertEquals(true, loggedIn())
        assertEquals("max.muster@example.org", account.loadUsername())
        val texts = texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Max Muster", "Kundennummer: 10000001", "Gewinne", "Guthaben Lotterien")))
        assertFalse(sheetShown())

        // the winnings and lottery wallets hold blocked amounts: each shows its line, the info icon opens the dialog
        assertEquals(2, texts.count { it == "in Verifizierung" })
        assertTrue(clickInfoIcon())
        app.settle(1500)
        assertTrue(texts().contains("Ihr Gewinn steht zur Abholung bereit"))
    }

    @Test
    fun winningTicketsFetchedAfterLoginShowAsTheTicketsBadgeUntilTicketsIsOpened() {
        openProfile()
        login()
        assertTrue(texts().contains("2")) // the stand-in's two unseen winning tickets
        tap("Spielaufträge")
        assertFalse(texts().contains("2"))
    }

    @Test
    fun logoutClearsTheStoredCredentialsAndHomeLoadsTheLogoutUrl() {
        openProfile()
        login()
        tap("Abmelden")
        app.settle(3000)
        assertFalse(loggedIn() == true)
        assertNull(account.loadUsername()); assertNull(account.loadPassword())
        assertNull(account.loadAccessToken()); assertNull(account.loadCustomerNumber())
        assertTrue(app.loadedUrl().orEmpty().contains("?logout=true"))
    }

    @Test
    fun anExpiredAccessTokenIsRenewedWithTheRefreshGrant() {
        // tokens left from an earlier session; the stored password no longer works, so only the refresh grant can help
        val expired = BackendStandIn.token("10000001", "access", -60)
        val refresh = BackendStandIn.token("10000001", "refresh", 3600)
        account.storeAccessToken(expired); account.storeRefreshToken(refresh)
        openProfile()
        login(user.replace("Lotto-2024!", "falsch"))
        assertEquals(true, loggedIn())
        assertTrue(texts().contains("Max Muster"))
        // Both tokens differ afterwards, so the refresh grant also returns a new refresh token.
        assertNotEquals(expired, account.loadAccessToken()); assertNotEquals(refresh, account.loadRefreshToken())
    }

    @Test
    fun aWrongStoredPasswordLeavesTheUserLoggedOutWithoutACrash() {
        openProfile()
        login(user.replace("Lotto-2024!", "falsch"))
        assertEquals(false, loggedIn())
        assertNull(account.loadAccessToken())
        assertTrue(sheetShown())
        assertFalse(texts().contains("Max Muster"))
    }

    /**
     * The profile re-checks the login every 2.5 s (2 s wait, check, 0.5 s wait, read): messages that land in the
     * 0.5 s between check and read would be taken as a login before the app's own check sees them, and a check just
     * after the login's message, before the profile is drawn, takes that login back before the profile can fetch a
     * token (this host draws every 100 ms), so they are delivered just after a read.
     */
    private fun syncWithTheLoginCheck() {
        var checks = 0
        // observeForever hands over a value that is already set as soon as it is registered, so
        // seen is read afterwards and only a later check counts.
        ViewModelProvider(app.current as ComponentActivity)[AuthViewModel::class.java].isUserLoggedIn.observeForever { checks++ }
        val seen = checks
        while (checks == seen) wait(100)
        // 800 ms after a check lands past the 0.5 s read and well before the next check, which
        // comes 2.5 s after the last one.
        wait(800)
    }

    /** The info icon has no label: the clickable node right after the first "in Verifizierung" text. */
    private fun clickInfoIcon(): Boolean {
        for (root in app.windows()) {
            val nodes = ScreenDump.nodes(root)
            val i = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "in Verifizierung" } }
            if (i < 0) continue
            // The first clickable node after the text in traversal order. If there is none, the
            // icon is reported as not found.
            val icon = nodes.drop(i + 1).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: return false
            // An OnClick with no action is skipped, but the icon still counts as clicked.
            icon.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
        return false
    }

    @Test
    fun afterLogoutTheProfileTabShowsTheLoginSheetAgain() {
        openProfile()
        login()
        tap("Abmelden")
        app.settle(1000)
        tap("Mein L24")
        app.settle(500)
        assertTrue(sheetShown())
        // After logout the recorded session state is false, not unset.
        assertEquals(false, ViewModelProvider(app.current as ComponentActivity)[AuthViewModel::class.java].sessionStateChanges.value)
    }
}
