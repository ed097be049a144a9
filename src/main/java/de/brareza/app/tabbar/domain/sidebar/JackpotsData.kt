/*
 * Links a game id String to an amount that may be null.
 */
package de.brareza.app.tabbar.domain.sidebar

data class JackpotsData(
    val gameId: String,
    val amount: JackpotAmount?
)
