/*
 * Holds one URL path string, which can be null, so callers must check it.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class LotteryClubConfigurationResponse(
    val urlPath: String?
)
