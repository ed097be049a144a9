/*
 * Loads the customer's winning tickets from ApiService with credentials from AccountService,
 * parses the raw body with Gson, and maps each ticket and its draws into domain objects that start
 * unread and carry day-only draw dates. A non-empty result is also handed to TicketsHelper and,
 * depending on GeneralSharedPreferences flags, may badge the running TabMainActivity's navigation
 * bar.
 */
package de.brareza.app.common.data

import android.content.Context

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.ApiService
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.data.entities.tickets.DrawResponse
import de.brareza.app.tabbar.data.entities.tickets.WinningTicketsListResponse
import de.brareza.app.tabbar.data.entities.tickets.WinningTicketsResponse
import de.brareza.app.tabbar.domain.tickets.Draw
import de.brareza.app.tabbar.domain.tickets.WinningTickets
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.tabbar.utilities.TicketsHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class GeneralLoginRepositoryImpl @Inject constructor(
    private val services: ApiService,
    private val accountService: AccountService,
    @ApplicationContext private val context: Context,
    private val generalSharedPreferences: GeneralSharedPreferences,
    private val ticketsHelper: TicketsHelper
) : GeneralLoginRepository {

    /**
     * Runs on the main dispatcher, so the network call, body read and Gson parse all happen there;
     * any exception, a lost connection included, becomes an Error result.
     */
    override suspend fun getWinningTickets(): ApiResult<List<WinningTickets>> = withContext(Dispatchers.Main) {
        try {
            val customerNo = accountService.loadCustomerNumber().toString()
            // A missing device id is sent as an empty string instead of failing the call.
            val deviceId = accountService.loadDeviceId().orEmpty()
            val accessToken = accountService.loadAccessToken()
            val tickets = 20
            val includeUnknownWinnings = true

            // Asks for at most 20 tickets, those with unknown winnings included.
            val winningTicketResponse = services.getWinningTickets(customerNo, tickets, includeUnknownWinnings, "Bearer $accessToken", deviceId)
            if (winningTicketResponse.isSuccessful) {
                // string() consumes the body, so it is read once; a null body makes Gson return
                // null, and reading winningTickets from that throws, which the catch turns into an
                // Error.
                val json = winningTicketResponse.body()?.string()
                val commandWinningTicketsList = Gson().fromJson(json, WinningTicketsListResponse::class.java)
                val ticketsList = mapWinningTicketsResponseToWinningTickets(commandWinningTicketsList.winningTickets)
                // An empty list is logged as an error but still returned as Success, with no local
                // processing or badge.
                if (ticketsList.isNotEmpty()) {
                    setTickets(ticketsList)
                } else {
                    Timber.e("Unexpected data format: %s", ticketsList.toString())
                }
                ApiResult.Success(ticketsList)
            } else {
                // With no error body the Exception carries a null message.
                val errorMessage = winningTicketResponse.errorBody()?.string()
                Timber.e("Get Winning Tickets Response error %s, %s", errorMessage, Exception(errorMessage).toString())
                ApiResult.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }

    // Stores the tickets locally and shows the navigation bar badge unless opened via deep link or profile login.
    private fun setTickets(winningTickets: MutableList<WinningTickets>){
        ticketsHelper.processingWinningTicketsLocally(winningTickets)
        // Only the badge is gated here; local processing above runs for every non-empty list.
        if ((!generalSharedPreferences.getIsDeepLink() && !generalSharedPreferences.isProfileLoginSettings())){
            // Both branches badge only while the first-login flag is false, and only this
            // same-list branch sets it. Example: flag false and same list gives a badge and sets
            // the flag; every later list then shows none.
            if(generalSharedPreferences.areWinningTicketsSame(winningTickets)) {
                if (!generalSharedPreferences.isTheFirstLoginWinningTickets()) {
                    // The badge needs the running tab activity; the injected context is the application's.
                    TabMainActivity.current?.let { activity ->
                        activity.runOnUiThread { activity.setBadgeForNavigationBar() }
                        // Set at once, before the queued badge runs, and only when an activity
                        // exists; with none, a later call tries again.
                        generalSharedPreferences.setTheFirstLoginWinningTickets(true)
                    }
                }
            } else {
                if (!generalSharedPreferences.isTheFirstLoginWinningTickets()){
                    // A changed list leaves the flag alone, so each change can badge until a
                    // same-list call sets it.
                    TabMainActivity.current?.let { activity -> activity.runOnUiThread { activity.setBadgeForNavigationBar() } }
                }
            }
        }
    }

    private fun mapWinningTicketsResponseToWinningTickets(winningTicketsResponse: List<WinningTicketsResponse>): MutableList<WinningTickets> {
        val winningTicketsList = mutableListOf<WinningTickets>()
        // Ticket and draw order follow the response.
        val isRead = false

        winningTicketsResponse.forEach { ticketResponse ->
            val ticketId = ticketResponse.ticketId
            val drawsList = mutableListOf<Draw>()

            ticketResponse.draws.forEach { drawResponse ->
                val draw = mapDrawResponseToDraw(drawResponse)
                drawsList.add(draw)
            }

            val winningTicket = WinningTickets(ticketId, drawsList, isRead)
            winningTicketsList.add(winningTicket)
        }

        return winningTicketsList
    }

    private fun mapDrawResponseToDraw(drawResponse: DrawResponse): Draw {
        // SimpleDateFormat is not thread-safe, so new formatters are built per draw.
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        // The quoted 'Z' is matched literally, so only this line makes the input read as UTC; a
        // numeric offset fails to parse.
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        // Output uses the device's default zone, so 23:30 UTC shows as the next day at UTC+2.
        val outputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // parse throws ParseException for text it cannot read; getWinningTickets turns it into an Error.
        val parsedDate: Date? = inputDateFormat.parse(drawResponse.drawDate)
        // A null drawDate makes parse throw, caught upstream as an Error.
        val formattedDate: String? = parsedDate?.let { outputDateFormat.format(it) }
        return Draw(
            drawDate = formattedDate.orEmpty()
        )
    }

}
