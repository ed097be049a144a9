/*
 * Represents winning-tickets screen state as exactly one of loading, an error with a message, or a
 * loaded ticket list.
 */
package de.brareza.app.tabbar.ui.viewstate

import de.brareza.app.tabbar.domain.tickets.WinningTickets

sealed class WinningTicketsViewState {
    object Loading : WinningTicketsViewState()
    data class Error(val errorMessage: String) : WinningTicketsViewState()
    data class Success(val winningTickets: List<WinningTickets>) : WinningTicketsViewState()

}
