/*
 * Draws the app's main tab bar for four fixed destinations: a side rail on tablets or in
 * landscape, and a bottom bar otherwise. Both layouts share one recipe for each item. The active
 * route comes from the deep link when one was given, or else from the route saved in the
 * shared-preference view model. The item whose path equals that route is marked selected,
 * TabBarHelper supplies its icon, and a click is passed on to TabBarHelper unless the soft
 * keyboard is open. The result of isTipp() switches every color between two palettes, and the
 * Tickets item shows a badge with the count of unseen winning tickets.
 */
package de.brareza.app.tabbar.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import de.brareza.app.common.theme.BackgroundContent
import de.brareza.app.common.theme.BackgroundContentT24
import de.brareza.app.common.theme.BadgeHighlight
import de.brareza.app.common.theme.BadgeHighlightT24
import de.brareza.app.common.theme.BarItemIcon
import de.brareza.app.common.theme.BarItemIconT24
import de.brareza.app.common.theme.BarItemTextSelected
import de.brareza.app.common.theme.BarItemTextSelectedT24
import de.brareza.app.common.theme.CardBgSecondary
import de.brareza.app.common.theme.CardBgSecondaryT24
import de.brareza.app.common.theme.Crimson600
import de.brareza.app.common.theme.DarkQuaternary
import de.brareza.app.common.theme.DarkQuaternaryT24
import de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.Typography
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.utilities.TabBarHelper

/**
 * The deep link is used only when fromDeepLink is true and link is neither null nor empty, so a
 * default of "" or null always falls back to the saved route. Both view models default to
 * Hilt-provided instances, and callers may pass their own.
 */
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    fromDeepLink: Boolean,
    link: String? = "",
    lighthouseViewModel: LighthouseViewModel = hiltViewModel(),
    sharedPrefViewModel: GeneralSharedPrefViewModel = hiltViewModel()
) {
    // This runs in the composable body, so it is called again on every recomposition, not only
    // once.
    lighthouseViewModel.init("tab_bar_navigation")

    // The order of this list is the order of the tabs on screen. In the rail layout, index 0 also
    // decides which item gets the larger top spacer.
    val items = listOf(
        NavItem.Home,
        NavItem.Results,
        NavItem.Tickets,
        NavItem.Profile
    )
    // Reading the back stack entry as Compose state makes this bar recompose whenever navigation
    // changes, and each recomposition reads the saved route again.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // This count drives the Tickets badge below; a value of 0 or less shows the plain icon.
    val unseenWinningTicketsSize = sharedPrefViewModel.unseenWinningTicketsSize

    // Seeds the saved route with the Home path when it is null or empty, so that without a deep
    // link the bar has a route to match against. Because this runs during composition, it repeats
    // on each recomposition until the value is set.
    if (sharedPrefViewModel.activeRouteBeforeBasketClicking.isNullOrEmpty()) {
        sharedPrefViewModel.setActiveRouteBeforeBasketClicking(NavItem.Home.path)
    }
    val context = LocalContext.current

    // Clicks check this value, so taps on tabs do nothing while the keyboard is shown.
    val isKeyboardOpen by rememberKeyboardVisibilityState()

    // Only the outer Box uses this color; the bottom-bar branch declares its own backgroundColor
    // that shadows this one.
    val backgroundColor = if (isTipp()) Crimson600 else BackgroundContent

    Box(
        modifier = Modifier.background(backgroundColor),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Either a tablet or landscape orientation selects the vertical rail. Only a phone in
            // portrait reaches the NavigationBar branch.
            if (DeviceChecking().isTablet() || DeviceChecking().isLandscape()) {
                // This variable sits outside the loop, but each iteration overwrites it. Its
                // inputs do not depend on the item, so every item computes the same route.
                var activeRoute: String? = NavItem.Home.path

                val containerColor = if (isTipp()) BackgroundContentT24 else BackgroundContent

                NavigationRail(
                    containerColor = containerColor,
                ) {
                    // The index only sizes the spacer before each item: 44 dp above the first item
                    // and 8 dp between the rest.
                    items.forEachIndexed { index, item ->
                        if (index == 0) {
                            Spacer(modifier = Modifier.height(44.dp))
                        } else {
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                        // A deep link decides the selected tab, otherwise the route saved before opening the basket
                        activeRoute = if (fromDeepLink && !link.isNullOrEmpty()) {
                            // The condition above already rejected a null or empty link.
                            TabBarHelper().getNavHostFromTheLink(link)
                        } else {
                            sharedPrefViewModel.activeRouteBeforeBasketClicking
                        }
                        // Plain string equality. If the deep link resolves to a route that matches
                        // no item's path, or the saved route is null, no tab shows as selected.
                        val selected =
                            activeRoute == item.path

                        // A null route becomes "" here because the helper takes a non-null String.
                        // The helper also receives the whole list, so the icon may depend on the
                        // other items as well as on this one.
                        val bottomTabIconId =
                            TabBarHelper().getTabIcon(item, items, activeRoute ?: "")

                        // The selected and unselected colors below use the same constants, so
                        // selection is visible only through the indicator color and the label's
                        // font weight.
                        val selectedTextColor =
                            if (isTipp()) BarItemTextSelectedT24 else BarItemTextSelected
                        val unselectedTextColor =
                            if (isTipp()) BarItemTextSelectedT24 else BarItemTextSelected
                        val indicatorColor =
                            if (isTipp()) DarkQuaternaryT24 else DarkQuaternary
                        val selectedIconColor =
                            if (isTipp()) BarItemIconT24 else BarItemIcon
                        val unselectedIconColor =
                            if (isTipp()) BarItemIconT24 else BarItemIcon

                        // The rail needs NavigationRailItemDefaults; the bottom bar builds the
                        // matching colors with NavigationBarItemDefaults.
                        val navItemColors =
                            NavigationRailItemDefaults.colors(unselectedIconColor = unselectedIconColor,
                                unselectedTextColor = unselectedTextColor,
                                selectedIconColor = selectedIconColor,
                                selectedTextColor = selectedTextColor,
                                indicatorColor = indicatorColor)

                        // The lambda captures isKeyboardOpen from this composition. A change in
                        // keyboard visibility recomposes the bar and rebuilds the lambda with the
                        // new value.
                        val onNavigationItemAction = {
                            if (!isKeyboardOpen) {
                                TabBarHelper().onBottomNavigationItemAction(
                                    context,
                                    item,
                                    navController,
                                    lighthouseViewModel
                                )
                            }
                        }

                        // Selecting a tab only changes how it is drawn; navigation happens solely
                        // through onClick.
                        NavigationRailItem(selected = selected,
                            onClick = onNavigationItemAction,
                            icon = {
                                if (item == NavItem.Tickets && unseenWinningTicketsSize > 0) {
                                    BadgedBox(badge = {
                                        Badge(containerColor = if (isTipp()) BadgeHighlightT24 else BadgeHighlight) {
                                            // The count is drawn unformatted, so large values are
                                            // shown in full.
                                            Text(
                                                text = unseenWinningTicketsSize.toString(),
                                                color = Color.White,
                                            )
                                        }
                                    }, content = {
                                        Icon(
                                            painterResource(bottomTabIconId), item.title
                                        )
                                    })
                                } else {
                                    // The title doubles as the icon's content description for
                                    // accessibility services.
                                    Icon(
                                        painterResource(bottomTabIconId), item.title
                                    )
                                }
                            },
                            label = {
                                Text(
                                    text = item.title,
                                    modifier = Modifier.padding(start = 5.dp, top = 0.dp),
                                    maxLines = 1,
                                    style = if (selected) Typography.displaySmall.copy(
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center
                                    ) else Typography.displaySmall.copy(
                                        fontWeight = FontWeight.Medium,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            },
                            alwaysShowLabel = true,
                            colors = navItemColors)
                    }
                }
            } else {
                // This shadows the outer backgroundColor, so the bottom bar's container uses the
                // card palette while the surrounding Box keeps the content palette.
                val backgroundColor = if (isTipp()) CardBgSecondaryT24 else CardBgSecondary
                NavigationBar(
                    containerColor = backgroundColor
                ) {
                    // Unlike the rail, this layout adds no spacers, and activeRoute is declared
                    // fresh inside each iteration.
                    items.forEach { item ->
                        var activeRoute: String? = NavItem.Home.path
                        // A deep link decides the selected tab, otherwise the route saved before opening the basket
                        activeRoute = if (fromDeepLink && !link.isNullOrEmpty()) {
                            // The link passed here is non-null, because the condition above
                            // already rejected a null or empty link.
                            TabBarHelper().getNavHostFromTheLink(link)
                        } else {
                            sharedPrefViewModel.activeRouteBeforeBasketClicking
                        }
                        // Uses the same matching rule as the rail: exactly one item is selected
                        // only when the route equals one item's path.
                        val selected = activeRoute == item.path

                        // The same null-to-empty fallback as in the rail keeps the helper's
                        // argument non-null.
                        val bottomTabIconId =
                            TabBarHelper().getTabIcon(item, items, activeRoute ?: "")

                        // As in the rail, the selected and unselected colors are identical, so the
                        // indicator and font weight carry the selected state.
                        val selectedTextColor =
                            if (isTipp()) BarItemTextSelectedT24 else BarItemTextSelected
                        val unselectedTextColor =
                            if (isTipp()) BarItemTextSelectedT24 else BarItemTextSelected
                        val indicatorColor =
                            if (isTipp()) DarkQuaternaryT24 else DarkQuaternary
                        val selectedIconColor =
                            if (isTipp()) BarItemIconT24 else BarItemIcon
                        val unselectedIconColor =
                            if (isTipp()) BarItemIconT24 else BarItemIcon

                        val navItemColors =
                            NavigationBarItemDefaults.colors(unselectedIconColor = unselectedIconColor,
                                unselectedTextColor = unselectedTextColor,
                                selectedIconColor = selectedIconColor,
                                selectedTextColor = selectedTextColor,
                                indicatorColor = indicatorColor)

                        // The same keyboard guard as in the rail, so both layouts ignore taps
                        // while typing.
                        val onNavigationItemAction = {
                            if (!isKeyboardOpen) {
                                TabBarHelper().onBottomNavigationItemAction(
                                    context, item, navController, lighthouseViewModel
                                )
                            }
                        }

                        // Labels are always shown and limited to one line. This layout fixes their
                        // size at 10 sp, unlike the rail.
                        NavigationBarItem(selected = selected,
                            onClick = onNavigationItemAction,
                            icon = {
                                if (item == NavItem.Tickets && unseenWinningTicketsSize > 0) {
                                    // Matches the rail's badge: the Tickets item only, and only
                                    // when the unseen count is above zero.
                                    BadgedBox(badge = {
                                        Badge(containerColor = if (isTipp()) BadgeHighlightT24 else BadgeHighlight) {
                                            Text(
                                                text = unseenWinningTicketsSize.toString(),
                                                color = Color.White,
                                            )
                                        }
                                    }, content = {
                                        Icon(
                                            painterResource(bottomTabIconId), item.title
                                        )
                                    })
                                } else {
                                    // The fallback icon draws the resource id chosen by
                                    // getTabIcon, which may differ between the selected and
                                    // unselected state.
                                    Icon(
                                        painterResource(bottomTabIconId), item.title
                                    )
                                }
                            },
                            label = {
                                Text(text = item.title,
                                    modifier = Modifier.padding(top = 0.dp),
                                    maxLines = 1,
                                    style = if (selected) Typography.displaySmall.copy(
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center
                                    ) else Typography.displaySmall.copy(
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Medium,
                                        textAlign = TextAlign.Center
                                    ))
                            },
                            alwaysShowLabel = true,
                            colors = navItemColors)
                    }
                }
            }
        }
    }
}
