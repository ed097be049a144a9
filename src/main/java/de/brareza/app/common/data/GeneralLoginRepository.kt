/*
 * Contract for fetching the customer's winning tickets, wrapped as an ApiResult success or error.
 */
package de.brareza.app.common.data

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.tabbar.domain.tickets.WinningTickets

interface GeneralLoginRepository {
    suspend fun getWinningTickets(): ApiResult<List<WinningTickets>>
}
