/*
 * Holds the navigation labels, looked up once from the strings table when this object is first
 * accessed.
 */
package de.brareza.app.tabbar.domain

import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings

object NavTitle {
    /**
     * A missing key yields an empty title instead of null.
     */
    val HOME = strings["bottom.bar.home"].orEmpty()
    val RESULTS = strings["bottom.bar.results"].orEmpty()
    val TICKETS = strings["bottom.bar.ticket"].orEmpty()
    /**
     * isTipp decides which of the two profile label keys is used.
     */
    val PROFILE = if (isTipp())
        strings["bottom.bar.profile.t24"].orEmpty()
    else
        strings["bottom.bar.profile.l24"].orEmpty()

    val PUSH_SETTINGS = strings["notification.title"].orEmpty()
    val PRIVACY = ""
    val BASKET = ""
    val PROFILE_INNER_PAGES = ""
    val ACHIEVEMENT_CHALLENGE = ""
    val SIDEBAR_PAGES = ""
    val DYNAMIC_WEB_VIEW = ""
    val BIOMETRIC_SETTINGS = ""
}
