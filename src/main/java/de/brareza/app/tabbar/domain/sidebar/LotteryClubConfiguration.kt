/*
 * Holds a single URL path String that may be null, compared by value as a data class.
 */
package de.brareza.app.tabbar.domain.sidebar

data class LotteryClubConfiguration(
    val urlPath: String?
)
