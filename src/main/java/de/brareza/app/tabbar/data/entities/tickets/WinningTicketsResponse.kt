/*
 * Pairs one ticket id with its list of draw responses.
 */
package de.brareza.app.tabbar.data.entities.tickets

data class WinningTicketsResponse(val ticketId: String, val draws: List<DrawResponse>)
