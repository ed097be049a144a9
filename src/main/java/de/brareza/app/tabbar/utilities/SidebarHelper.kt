/*
 * Supplies sidebar menu data and actions: a drawable per game id, a jackpot label per game, and
 * navigation to an inner web page. openInnerPageAction resolves a game id to a route through
 * RoutingPathsHelper and appends an optional sub path. It then passes the result to
 * navigateToInnerPageFromSidebar, which turns it into a URL, stores it in preferences, switches
 * the nav destination and loads it in the shared web view.
 */
package de.brareza.app.tabbar.utilities

import android.content.Context
import android.webkit.WebView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.constants.ProductIdentifier
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.domain.sidebar.Jackpots
import de.brareza.app.tabbar.ui.view.SharedWebViewManager
import java.math.BigInteger

class SidebarHelper() {

    /**
     * Checked top to bottom against game id strings. Several lotto variants share the lotto icon,
     * and any unknown id, including an empty one, also falls back to it.
     */
    @DrawableRes
    fun getLotteryProductIcon(gameId: String): Int {
        return when {
            gameId == ProductIdentifier.GameId.DBG_EUROJACKPOT.id -> R.drawable.ic_menu_lotteries_eurojackpot
            gameId == ProductIdentifier.GameId.DBG_DREAMHOUSE.id -> R.drawable.ic_menu_lotteries_dreamhouse
            gameId == ProductIdentifier.GameId.DBG_FPLUS.id -> R.drawable.ic_menu_lotteries_fplus
            gameId == ProductIdentifier.GameId.DBG_LOTTO_NORMAL.id -> R.drawable.ic_menu_lotteries_lotto
            gameId == ProductIdentifier.GameId.DBG_LOTTO_GLUECKSSPIRALE.id -> R.drawable.ic_menu_lotteries_gluecksspirale
            gameId == ProductIdentifier.GameId.DBG_LOTTO_DUO.id -> R.drawable.ic_menu_lotteries_duo
            gameId == ProductIdentifier.GameId.DBG_KENO.id -> R.drawable.ic_menu_lotteries_keno
            gameId == ProductIdentifier.GameId.DBG_DFL_MEGA.id -> R.drawable.ic_menu_lotteries_fernsehlotterie
            gameId == ProductIdentifier.GameId.DBG_VOLLSYSTEM.id -> R.drawable.ic_menu_lotteries_lotto
            gameId == ProductIdentifier.GameId.DBG_LOTTO_TEILSYSTEM.id -> R.drawable.ic_menu_lotteries_lotto
            gameId == ProductIdentifier.GameId.DBG_DOPPELTE_SIEBEN.id -> R.drawable.ic_menu_lotteries_doppelte_sieben
            else -> R.drawable.ic_menu_lotteries_lotto
        }
    }

    /**
     * Integer division drops cents and fractions of a million. For example, 1234567890 minor units
     * gives 12345678 euros and then "12 Mio. €", while 99999999 gives "999999 €".
     */
    private fun formatAmount(amountInMinor: BigInteger): String {
        val euros = amountInMinor.divide(BigInteger("100"))
        return if (euros >= BigInteger("1000000")) {
            "${euros.divide(BigInteger("1000000"))} Mio. €"
        } else {
            "$euros €"
        }
    }

    /**
     * A missing strings key becomes an empty string, and any game id without its own branch gets
     * the text under the fallback key.
     */
    fun getOtherJackpotText(gameId: String): String = when (gameId) {
        ProductIdentifier.GameId.DBG_DREAMHOUSE.id -> {
            strings["sidebar.menu.jackpots.dreamhouse"] ?: ""
        }
        ProductIdentifier.GameId.DBG_FPLUS.id -> {
            strings["sidebar.menu.jackpots.fplus"] ?: ""
        }
        ProductIdentifier.GameId.DBG_KENO.id -> {
            strings["sidebar.menu.jackpots.keno"] ?: ""
        }
        ProductIdentifier.GameId.DBG_LOTTO_GLUECKSSPIRALE.id -> {
            strings["sidebar.menu.jackpots.gluecksspirale"] ?: ""
        }

        ProductIdentifier.GameId.DBG_DFL_MEGA.id -> {
            strings["sidebar.menu.jackpots.dflmega"] ?: ""
        }
        ProductIdentifier.GameId.DBG_DOPPELTE_SIEBEN.id -> {
            strings["sidebar.menu.jackpots.doppelte.sieben"] ?: ""
        }
        else -> {
            strings["sidebar.menu.jackpots.non"] ?: ""
        }
    }

    fun getJackpot(gameId: String, jackpots: List<Jackpots>): String? {
        // Only the first Jackpots entry is consulted. An empty outer list, a null inner list or an
        // empty inner list leaves jackpotsData null, and the result is then null.
        val jackpotsData = jackpots.getOrNull(0)?.jackpots?.takeIf { it.isNotEmpty() }
        val jackpot = jackpotsData?.firstOrNull { it.gameId == gameId }
        return if (jackpot != null) {
            val amount = jackpot.amount?.amountInMinor
            // A matched game with no amount shows its fixed text instead, which can be an empty
            // string. So null means no match, and empty means no text.
            if (amount != null) {
               formatAmount(amount)
            } else {
                getOtherJackpotText(gameId)
            }
        } else {
            null
        }
    }

    /**
     * The URL is saved as both the clicked sidebar URL and the current web view URL before
     * navigation. Without a navHostController, only the shared web view is loaded and the route
     * does not change.
     */
    fun navigateToInnerPageFromSidebar(
        context: Context,
        sharedPreferencesLink: String,
        navHostController: NavHostController? = null,
        webViewReference: MutableState<WebView?>
    ) {
        val url = TabBarHelper().preparingURLWithoutParam(context, sharedPreferencesLink)
        GeneralSharedPreferences(context).setClickedSidebarInnerUrl(url)
        GeneralSharedPreferences(context).setCurrentWebViewURL(url)
        if (navHostController != null) {
            navHostController.navigate(NavItem.SidebarPages.path)
        }

        // Load the url in the shared web view
        SharedWebViewManager.navigate(url, context)
    }

    fun openInnerPageAction(
        context: Context,
        navController: NavHostController,
        identifier: String,
        closeDrawer: () -> Unit,
        isLobby: Boolean = false,
        subPath: String? = null,
        webViewReference: MutableState<WebView?>
    ) {
        var sharedPreferencesLink =
            RoutingPathsHelper(context).getRouteForGameId(identifier, isLobby)
        // The sub path is joined with a slash only when a route was found; for example, route "/x"
        // and subPath "y" give "/x/y".
        if (!subPath.isNullOrEmpty() && sharedPreferencesLink != null) {
            sharedPreferencesLink = "$sharedPreferencesLink/$subPath"
        }
        // When no route exists, the drawer stays open and no navigation happens.
        if (!sharedPreferencesLink.isNullOrEmpty()) {
            closeDrawer()
            navigateToInnerPageFromSidebar(
                context,
                sharedPreferencesLink,
                navController,
                webViewReference
            )
        }
    }
}
