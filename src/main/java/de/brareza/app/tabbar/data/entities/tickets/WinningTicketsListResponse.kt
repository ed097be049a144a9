/*
 * Wraps the list of winning tickets returned in one response.
 */
package de.brareza.app.tabbar.data.entities.tickets

data class WinningTicketsListResponse(val winningTickets: List<WinningTicketsResponse>)
