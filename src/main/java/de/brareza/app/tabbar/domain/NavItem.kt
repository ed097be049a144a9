/*
 * Defines each navigation destination as a singleton carrying its route, display title and two
 * icon resources. Most routes are NavPath constant names obtained through toString, and most
 * titles come from NavTitle, so both are fixed once those are initialized. Entries outside the tab
 * bar reuse the home or profile icons.
 */
package de.brareza.app.tabbar.domain

import de.brareza.app.R

/**
 * path is the route string and title is the label text; the two Int values are drawable resource
 * ids from R.
 */
sealed class NavItem(val path: String, val title: String, val selectedIcon: Int, val unselectedIcon: Int) {
    data object Home : NavItem(
        NavPath.HOME.toString(),
        NavTitle.HOME,
        R.drawable.ic_home_filled,
        R.drawable.ic_home
    )
    data object Results : NavItem(
        NavPath.RESULTS.toString(),
        NavTitle.RESULTS,
        R.drawable.ic_results_filled,
        R.drawable.ic_results
    )

    data object Tickets : NavItem(
        NavPath.TICKETS.toString(),
        NavTitle.TICKETS,
        R.drawable.ic_tickets_filled,
        R.drawable.ic_tickets
    )
    data object Profile : NavItem(
        NavPath.PROFILE.toString(),
        NavTitle.PROFILE,
        R.drawable.ic_profile_filled,
        R.drawable.ic_profile
    )
    data object PushSettings : NavItem(
        NavPath.PUSH_SETTINGS.toString(),
        NavTitle.PUSH_SETTINGS,
        R.drawable.ic_profile_filled,
        R.drawable.ic_profile
    )
    data object Privacy : NavItem(
        NavPath.PRIVACY.toString(),
        NavTitle.PRIVACY,
        R.drawable.ic_profile_filled,
        R.drawable.ic_profile
    )
    /**
     * This is the only entry with a literal route: it declares a url argument placeholder, has an
     * empty title and does not use NavPath.DYNAMIC_WEB_VIEW.
     */
    data object DynamicWebView : NavItem(
        "dynamic_webview?url={url}",
        "",
        R.drawable.ic_home_filled,
        R.drawable.ic_home
    )
    data object Basket : NavItem(
        NavPath.BASKET.toString(),
        NavTitle.BASKET,
        R.drawable.ic_home_filled,
        R.drawable.ic_home
    )

    data object BiometricSettings : NavItem(
        NavPath.BIOMETRIC_SETTINGS.toString(),
        NavTitle.BIOMETRIC_SETTINGS,
        R.drawable.ic_profile_filled,
        R.drawable.ic_profile
    )
    data object ProfileInnerPages : NavItem(
        NavPath.PROFILE_INNER_PAGES.toString(),
        NavTitle.PROFILE_INNER_PAGES,
        R.drawable.ic_home_filled,
        R.drawable.ic_home
    )
    data object AchievementChallenge : NavItem(
        NavPath.ACHIEVEMENT_CHALLENGE.toString(),
        NavTitle.ACHIEVEMENT_CHALLENGE,
        R.drawable.ic_home_filled,
        R.drawable.ic_home
    )
    data object SidebarPages : NavItem(
        NavPath.SIDEBAR_PAGES.toString(),
        NavTitle.SIDEBAR_PAGES,
        R.drawable.ic_home_filled,
        R.drawable.ic_home
    )
}
