/*
 * Immutable value pairing a ticket id with its draws and seen flag.
 */
package de.brareza.app.tabbar.domain.tickets

data class WinningTickets(
    val ticketId: String,
    val draws: List<Draw>,
    val seen: Boolean
)
