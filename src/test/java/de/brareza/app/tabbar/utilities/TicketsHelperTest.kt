/*
 * Checks how TicketsHelper merges each fetched list of winning tickets into the list kept in
 * GeneralSharedPreferences. Stored seen flags survive a fetch, tickets missing from the fetch are
 * dropped, and new tickets arrive unseen.
 */
package de.brareza.app.tabbar.utilities

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.domain.tickets.WinningTickets
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketsHelperTest {
    private val prefs = GeneralSharedPreferences(ApplicationProvider.getApplicationContext<Application>())

    /**
     * A ticket with the given id and no further entries, unseen unless stated; the assertions
     * compare these by equality.
     */
    private fun ticket(id: String, seen: Boolean = false) = WinningTickets(id, emptyList(), seen)

    @Test
    fun unseenWinningTicketsAcrossFetches() {
        val helper = TicketsHelper(prefs)
        helper.processingWinningTicketsLocally(listOf(ticket("A"), ticket("B")))
        assertEquals(2, prefs.getUnseenWinningTickets().size)

        // Opening the tickets tab marks all as seen; a later fetch keeps them seen and drops the
        // tickets no longer returned.
        prefs.markAllWinningTicketsAsSeen()
        assertEquals(0, prefs.getUnseenWinningTickets().size)
        helper.processingWinningTicketsLocally(listOf(ticket("B")))
        // B was seen before the fetch, so it stays seen although the fetched copy is unseen. A was
        // not returned, so it is gone.
        assertEquals(listOf(ticket("B", seen = true)), prefs.winningTickets)
    }

    @Test
    fun aNewlyWonTicketIsAddedToTheStoredOnes() {
        val helper = TicketsHelper(prefs)
        helper.processingWinningTicketsLocally(listOf(ticket("A")))
        prefs.markAllWinningTicketsAsSeen()
        helper.processingWinningTicketsLocally(listOf(ticket("A"), ticket("C")))
        // The stored order follows the fetch: A keeps its seen flag, and C is new and the only
        // unseen ticket.
        assertEquals(listOf(ticket("A", seen = true), ticket("C")), prefs.winningTickets)
        assertEquals(1, prefs.getUnseenWinningTickets().size)
    }
}
