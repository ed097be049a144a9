package de.brareza.app.tabbar.utilities

import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.domain.tickets.WinningTickets
import javax.inject.Inject

/**
 * Keeps the stored winning-ticket list in step with each fetch while preserving the seen flag.
 */
class TicketsHelper @Inject constructor(
    private val generalSharedPreferences: GeneralSharedPreferences
) {

    fun processingWinningTicketsLocally(fetchedWinningTickets: List<WinningTickets>) {
        val localWinningTickets = generalSharedPreferences.winningTickets

        // With nothing stored yet, the fetched list is saved as is, including its seen values.
        if (localWinningTickets.isNullOrEmpty()) {
            generalSharedPreferences.winningTickets = fetchedWinningTickets
        } else {
            // Keep only stored tickets that were fetched again
            val filteredWinningTickets =
                localWinningTickets.filter { localItem ->
                    fetchedWinningTickets.any { it.ticketId == localItem.ticketId }
                }

            // A ticket stays seen if either the stored or the fetched copy is seen
            val updatedWinningTickets = filteredWinningTickets.map { localItem ->
                val newItem =
                    fetchedWinningTickets.find { it.ticketId == localItem.ticketId }

                // Seen only moves from false to true; a fetch can never reset a ticket to unseen.
                localItem.copy(
                    seen = localItem.seen || newItem?.seen == true
                )
            }
            // Fetched tickets not stored yet are added with their fetched seen values.
            generalSharedPreferences.winningTickets = updatedWinningTickets +
                fetchedWinningTickets.filter { fetched -> localWinningTickets.none { it.ticketId == fetched.ticketId } }
        }
    }
}
