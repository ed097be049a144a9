/*
 * Wraps the list of per-game jackpot entries, which can be empty.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class JackpotsResponse(
    val jackpots: List<JackpotsDataResponse>
)
