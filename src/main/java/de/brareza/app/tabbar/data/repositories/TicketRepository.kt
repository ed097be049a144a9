/*
 * Contract for reading the customer number and fetching that customer's winning tickets as an
 * ApiResult.
 */
package de.brareza.app.tabbar.data.repositories

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.tabbar.domain.tickets.WinningTickets

interface TicketRepository {
    val customerNumber: String?
    suspend fun getWinningTickets(): ApiResult<List<WinningTickets>>
}
