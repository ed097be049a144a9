/*
 * Builds the side menu drawer in Compose: a close button on top, then either the main menu list or
 * one of two sub-drawers, one for lottery products and one for lottery clubs. Two remembered
 * booleans decide which body shows. The lottery and clubs entries in the main list set them, the
 * top button clears them one at a time, and closeAll clears both before calling the caller's
 * closeDrawer. LazyColumnContent renders the main list, records clicks through
 * LighthouseViewModel.trackClick, and routes to pages via SidebarHelper or to an external help
 * link. The width depends on the narrow flag, and the colours depend on isTipp().
 */
package de.brareza.app.tabbar.ui.view.sidebarmenu

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.constants.Lotto24Constants
import de.brareza.app.common.constants.Tipp24Constants
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.theme.barItemTextSelected
import de.brareza.app.common.theme.barItemTextSelectedT24
import de.brareza.app.common.theme.greyBorderT24
import de.brareza.app.common.theme.greyDivider
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.tabbar.constants.ProductIdentifier
import de.brareza.app.tabbar.domain.sidebar.Jackpots
import de.brareza.app.tabbar.domain.sidebar.LotteryProduct
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.tabbar.utilities.SidebarHelper

/**
 * Drawer root. The narrow and wide branches differ only in column width and in whether model is
 * handed on to LazyColumnContent.
 */
@SuppressLint("StateFlowValueCalledInComposition", "UnrememberedMutableState")
@Composable
fun SidebarMenuDrawer(
    closeDrawer: () -> Unit,
    narrow: Boolean,
    lotteryProduct: List<LotteryProduct>,
    jackpots: List<Jackpots>,
    navHostController: NavHostController,
    webViewReference: MutableState<WebView?>,
    model: LighthouseViewModel = hiltViewModel(),
) {

    // Read only for screenWidthDp in the narrow layout; for example, a 400dp wide screen gives a
    // 100dp column.
    val configuration = LocalConfiguration.current

    // True while the lottery product sub-drawer replaces the main list. It is remembered, so it
    // survives recomposition and resets only when this composable leaves composition.
    val openLotteryDrawer = remember { mutableStateOf(false) }
    // Set by the clubs entry. The if/else chains below test openLotteryDrawer first, so if both
    // flags were true the lottery sub-drawer would win.
    val openTeamPlayerDrawer = remember { mutableStateOf(false) }

    // Passed to both sub-drawers, so leaving from inside one resets both flags. Without the reset,
    // a later showing of this composable, while it stays in composition, would start in the last
    // sub-drawer instead of the main list.
    fun closeAll() {
        openLotteryDrawer.value = false
        openTeamPlayerDrawer.value = false
        closeDrawer()
    }

    // Handed to the main list by reference; it logs the click first, then switches the body to the
    // lottery sub-drawer.
    fun onLotteryClick() {
        model.trackClick("burger-menu-lotteries")
        openLotteryDrawer.value = true
    }

    // Same pattern for the clubs entry; the body then switches to the clubs sub-drawer.
    fun onLotteryClubClick() {
        model.trackClick("burger-menu-clubs")
        openTeamPlayerDrawer.value = true
    }

    // Called directly in the composable body rather than in an effect, so it runs on each
    // recomposition, not only on first display.
    model.init(
        "tab_bar_navigation"
    )

    // Narrow layout: the width is a quarter of the full screen width from the configuration, not
    // of the parent's constraints.
    if (narrow) {
        Column(
            modifier = Modifier
                .width(configuration.screenWidthDp.dp * 0.25f)
                .fillMaxHeight()
                .background(
                    if (isTipp()) backgroundContentT24 else backgroundContent
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Closes an open sub-drawer first, otherwise the whole drawer
            SidebarMenuCloseButton(closeDrawer = {
                if (openLotteryDrawer.value) {
                    // Back step: this closes only the lottery sub-drawer and returns to the main
                    // list, leaving the outer drawer open.
                    openLotteryDrawer.value = false
                } else if (openTeamPlayerDrawer.value) {
                    openTeamPlayerDrawer.value = false
                } else {
                    // The drawer itself is closed only when neither sub-drawer flag is set.
                    closeDrawer()
                }
            }, isBack = openLotteryDrawer.value || openTeamPlayerDrawer.value)
            // Which body is shown follows the same flag order as the close button, so the button
            // always backs out of the panel being shown.
            if (openLotteryDrawer.value) {
                LotteryProductDrawer(
                    lotteryProducts = lotteryProduct,
                    jackpots = jackpots,
                    closeDrawer = { closeAll() },
                    navHostController = navHostController,
                    webViewReference = webViewReference
                )
            } else if (openTeamPlayerDrawer.value) {
                LotteryClubsProductDrawer(
                    lotteryProduct = lotteryProduct,
                    closeDrawer = { closeAll() },
                    navHostController = navHostController,
                    webViewReference = webViewReference
                )
            } else {
                // The main list receives the outer closeDrawer directly, since no sub-drawer flag
                // needs clearing here. No model is passed, so LazyColumnContent falls back to its
                // hiltViewModel() default.
                LazyColumnContent(
                    ::onLotteryClick,
                    ::onLotteryClubClick,
                    jackpots,
                    navHostController,
                    closeDrawer,
                    webViewReference
                )
            }
        }
    } else {
        // fillMaxWidth(0.75f) takes three quarters of the incoming maximum width constraint,
        // unlike the narrow branch's share of the screen width.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.75f)
                .fillMaxHeight()
                .background(
                    if (isTipp()) backgroundContentT24 else backgroundContent
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Closes an open sub-drawer first, otherwise the whole drawer
            SidebarMenuCloseButton(closeDrawer = {
                if (openLotteryDrawer.value) {
                    openLotteryDrawer.value = false
                } else if (openTeamPlayerDrawer.value) {
                    openTeamPlayerDrawer.value = false
                } else {
                    closeDrawer()
                }
            }, isBack = openLotteryDrawer.value || openTeamPlayerDrawer.value)
            if (openLotteryDrawer.value) {
                LotteryProductDrawer(
                    lotteryProducts = lotteryProduct,
                    jackpots = jackpots,
                    closeDrawer = { closeAll() },
                    navHostController = navHostController,
                    webViewReference = webViewReference
                )
            } else if (openTeamPlayerDrawer.value) {
                LotteryClubsProductDrawer(
                    lotteryProduct = lotteryProduct,
                    closeDrawer = { closeAll() },
                    navHostController = navHostController,
                    webViewReference = webViewReference
                )
            } else {
                // Passes model on, so the clicks in the list are tracked by the same instance that
                // init was called on above.
                LazyColumnContent(
                    ::onLotteryClick,
                    ::onLotteryClubClick,
                    jackpots,
                    navHostController,
                    closeDrawer,
                    webViewReference,
                    model
                )
            }
        }
    }
}

/**
 * Main menu list. Each row either calls back into the drawer to open a sub-drawer, or tracks the
 * click and opens a page through SidebarHelper or GeneralUtilities. The last three game rows show
 * a jackpot looked up from jackpots by game id.
 */
@Composable
fun LazyColumnContent(
    onLotteryClick: () -> Unit,
    onLotteryClubClick: () -> Unit,
    jackpots: List<Jackpots>,
    navHostController: NavHostController,
    closeDrawer: () -> Unit,
    webViewReference: MutableState<WebView?>,
    model: LighthouseViewModel = hiltViewModel()
) {

    // Needed by SidebarHelper and GeneralUtilities to open pages and external links.
    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Each item block holds a row plus the Spacer beneath it, so the gap scrolls and recycles
        // together with its row.
        item {
            SidebarMenuItem(
                icon = de.brareza.app.R.drawable.ic_account_lotteries,
                text = strings["sidebar.menu.lotteries"] ?: "",
                subMenuArrow = R.drawable.ic_menu_go,
                onClick = onLotteryClick,
            )
            Spacer(modifier = Modifier.padding(top = 24.dp))
        }

        // The play-with-friend row is added only when isTipp() is false, so the Tipp list has one
        // row fewer.
        if (!isTipp()) item {
            SidebarMenuItem(
                icon = de.brareza.app.R.drawable.ic_account_pwf,
                text = strings["sidebar.menu.play.with.friend"] ?: "",
                onClick = {
                    model.trackClick("burger-menu-team-player")
                    SidebarHelper().openInnerPageAction(
                        context = context,
                        navController = navHostController,
                        identifier = ProductIdentifier.GameId.DBG_PWF.id,
                        closeDrawer = closeDrawer,
                        webViewReference = webViewReference
                    )
                },
            )
            Spacer(modifier = Modifier.padding(top = 24.dp))
        }

        // Like the lotteries row, it shows a submenu arrow and only switches the drawer body,
        // without navigating.
        item {
            SidebarMenuItem(
                icon = R.drawable.ic_menu_lottory_club,
                text = strings["sidebar.menu.lottery.clubs"] ?: "",
                subMenuArrow = R.drawable.ic_menu_go,
                onClick = onLotteryClubClick,
            )
            Spacer(modifier = Modifier.padding(top = 24.dp))
        }
        // Closes the drawer before tracking and navigating. The target comes from a
        // shared-preferences link key rather than a game id.
        item {
            SidebarMenuItem(
                icon = de.brareza.app.R.drawable.ic_account_instant_lotteries,
                text = strings["sidebar.menu.instant.lotteries"] ?: "",
                onClick = {
                    closeDrawer()
                    model.trackClick("burger-menu-iwg")
                    SidebarHelper().navigateToInnerPageFromSidebar(
                        context = context,
                        sharedPreferencesLink = PagesUrls.SIDEBAR_INSTANT_LOTTERIES_LINK,
                        navHostController = navHostController,
                        webViewReference = webViewReference
                    )
                }
            )
            Spacer(modifier = Modifier.padding(top = 20.dp))
        }

        // Each id is used twice: once for the jackpot lookup and once as the navigation target, so
        // a row's jackpot and its page refer to the same game.
        val sixGame = ProductIdentifier.GameId.DBG_LOTTO_NORMAL.id
        val euGame = ProductIdentifier.GameId.DBG_EUROJACKPOT.id
        val freedomGame = ProductIdentifier.GameId.DBG_FPLUS.id

        // These lookups run in the LazyListScope builder, outside any item, each time the list
        // content is rebuilt. Each result feeds textJackpot of the matching row.
        val sixGameJackpot =
            SidebarHelper().getJackpot(
                gameId = sixGame,
                jackpots = jackpots
            )

        val euGameJackpot =
            SidebarHelper().getJackpot(
                gameId = euGame,
                jackpots = jackpots
            )

        val freedomGameJackpot =
            SidebarHelper().getJackpot(
                gameId = freedomGame,
                jackpots = jackpots
            )

        item {
            // The divider and the header below start the most-played section, with brand-dependent
            // colours.
            HorizontalDivider(thickness = 1.dp, color = if (isTipp()) greyBorderT24 else greyDivider)
            Spacer(modifier = Modifier.padding(top = 20.dp))
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                text = strings["sidebar.menu.most.played"] ?: "",
                color = if (isTipp()) barItemTextSelectedT24 else barItemTextSelected,
                fontSize = 16.sp,
                style = typography.labelMedium.copy(
                    fontWeight = FontWeight.Medium
                )
            )
            Spacer(modifier = Modifier.padding(top = 24.dp))
            // enablePlay is set only on the three most-played game rows.
            SidebarMenuItem(
                icon = R.drawable.ic_menu_6aus49,
                text = strings["sidebar.menu.most.played.lotto.6aus49"] ?: "",
                textJackpot = sixGameJackpot,
                enablePlay = true,
                onClick = {
                    model.trackClick("burger-menu-most-played-lotto6aus49")

                    SidebarHelper().openInnerPageAction(
                        context = context,
                        navController = navHostController,
                        identifier = sixGame,
                        closeDrawer = closeDrawer,
                        webViewReference = webViewReference
                    )
                },
            )
            Spacer(modifier = Modifier.padding(top = 24.dp))
        }
        // Sets the same properties as the row above; only the icon, string key, tracking label and
        // game id change.
        item {
            SidebarMenuItem(
                icon = R.drawable.ic_menu_eurojackpot,
                text = strings["sidebar.menu.most.played.eurojackpot"] ?: "",
                enablePlay = true,
                textJackpot = euGameJackpot,
                onClick = {
                    model.trackClick("burger-menu-most-played-eurojackpot")
                    SidebarHelper().openInnerPageAction(
                        context = context,
                        navController = navHostController,
                        identifier = euGame,
                        closeDrawer = closeDrawer,
                        webViewReference = webViewReference
                    )
                },
            )
            Spacer(modifier = Modifier.padding(top = 24.dp))
        }

        // The last game row is followed by a 20dp spacer rather than 24dp, before the divider of
        // the help section.
        item {
            SidebarMenuItem(
                icon = R.drawable.ic_menu_fplus,
                text = strings["sidebar.menu.most.played.fplus"] ?: "",
                textJackpot = freedomGameJackpot,
                enablePlay = true,
                onClick = {
                    model.trackClick("burger-menu-most-played-freiheitplus")
                    SidebarHelper().openInnerPageAction(
                        context = context,
                        navController = navHostController,
                        identifier = freedomGame,
                        closeDrawer = closeDrawer,
                        webViewReference = webViewReference
                    )
                },
            )
            Spacer(modifier = Modifier.padding(top = 20.dp))
        }

        item {
            // The help section is separated by its own divider and is the final item in the list.
            HorizontalDivider(thickness = 1.dp, color = if (isTipp()) greyBorderT24 else greyDivider)
            Spacer(modifier = Modifier.padding(top = 20.dp))
            SidebarMenuItem(
                icon = R.drawable.ic_menu_help,
                text = strings["profile.help.button"] ?: "",
                onClick = {
                    closeDrawer()
                    model.trackClick("burger-menu-help")
                    GeneralUtilities(context).openExternalLinks(
                        if (isTipp()) {
                            // The help link is chosen by brand; each constants class is created
                            // fresh on every click.
                            Tipp24Constants().helpLink
                        } else {
                            Lotto24Constants().helpLink
                        }
                    )
                },
            )
        }
    }
}
