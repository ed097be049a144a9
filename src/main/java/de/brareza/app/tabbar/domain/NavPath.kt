/*
 * Route names for NavItem: toString on a constant gives its name, so HOME becomes the route
 * "HOME".
 */
package de.brareza.app.tabbar.domain

enum class NavPath {
    HOME,
    RESULTS,
    TICKETS,
    PROFILE,
    PUSH_SETTINGS,
    PRIVACY,
    BASKET,
    PROFILE_INNER_PAGES,
    ACHIEVEMENT_CHALLENGE,
    SIDEBAR_PAGES,
    DYNAMIC_WEB_VIEW,
    BIOMETRIC_SETTINGS
}
