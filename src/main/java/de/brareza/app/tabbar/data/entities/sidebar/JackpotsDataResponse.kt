/*
 * Links a game id to a jackpot amount, which can be null.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class JackpotsDataResponse(
    val gameId: String,
    val amount: JackpotAmountResponse?
)
