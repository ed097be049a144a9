/*
 * Holds the state of loading jackpots: pending, loaded with the jackpots, or failed with a
 * message.
 */
package de.brareza.app.tabbar.ui.viewstate

import de.brareza.app.tabbar.domain.sidebar.Jackpots

sealed class JackpotsViewState {
    object Loading : JackpotsViewState()
    data class Success(val jackpots: Jackpots) : JackpotsViewState()
    data class Error(val errorMessage: String) : JackpotsViewState()
}
