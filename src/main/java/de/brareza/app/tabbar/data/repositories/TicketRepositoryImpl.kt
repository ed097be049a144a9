/*
 * Fetches the customer's winning tickets from the API and maps them into domain objects.
 * getWinningTickets gathers the customer number, device id and access token, calls the service,
 * and parses the raw body with Gson into response entities. It then passes each ticket and each of
 * its draws through the two private mappers. Every failure ends as ApiResult.Error rather than
 * propagating, whether it is an unsuccessful response or an exception while reading, parsing or
 * mapping.
 */
package de.brareza.app.tabbar.data.repositories

import com.google.gson.Gson
import de.brareza.app.common.data.network.ApiRepository
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.ApiService
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.tabbar.data.entities.tickets.DrawResponse
import de.brareza.app.tabbar.data.entities.tickets.WinningTicketsListResponse
import de.brareza.app.tabbar.data.entities.tickets.WinningTicketsResponse
import de.brareza.app.tabbar.domain.tickets.Draw
import de.brareza.app.tabbar.domain.tickets.WinningTickets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class TicketRepositoryImpl @Inject constructor(
    private val services: ApiService,
    private val accountService: AccountService,
    private val apiRepository: ApiRepository
): TicketRepository {

    /**
     * Read from AccountService on every access and never cached, so it reflects the currently
     * stored number.
     */
    override val customerNumber: String?
        get() = accountService.loadCustomerNumber()

    override suspend fun getWinningTickets(): ApiResult<List<WinningTickets>> = withContext(Dispatchers.Main) {
        try {
            val partyId = this@TicketRepositoryImpl.customerNumber
            // The device id and the bearer access token are fetched fresh from ApiRepository
            // before each call.
            val deviceIdentification = apiRepository.getDeviceId()
            val accessToken = apiRepository.getAccessToken()
            val response = services.getWinningTickets(
                customerNumber = partyId.toString(),
                limit = 20,
                includeUnknownWinnings = true,
                authorizationHeader = "Bearer $accessToken",
                deviceId = deviceIdentification,
            )
            if (response.isSuccessful) {
                val rawResponseBody = response.body()
                // A missing body gives a null string, which makes fromJson return null and leads
                // to a NullPointerException, caught below.
                val responseBody = rawResponseBody?.string()
                // Gson fills WinningTicketsListResponse from the raw string, and its
                // winningTickets list feeds the mapper.
                val winningTicketsListResponse =
                    Gson().fromJson(responseBody, WinningTicketsListResponse::class.java)
                val list = mapWinningTicketsResponseToWinningTickets(winningTicketsListResponse.winningTickets)
                ApiResult.Success(list)
            } else {
                // The error carries the server's error text.
                val error = Exception(response.errorBody()?.string())
                Timber.e("Get Winning Tickets Response error",error.message, error)
                ApiResult.Error(error)
            }
        } catch (e: Exception) {
            // This also covers the null-body NullPointerException and the date ParseException
            // described above.
            ApiResult.Error(e)
        }
    }

    /**
     * Maps one-to-one and keeps the order; every ticket starts with seen = false, whatever state
     * it had before.
     */
    private fun mapWinningTicketsResponseToWinningTickets(responseList: List<WinningTicketsResponse>): List<WinningTickets> {
        return responseList.map {
            WinningTickets(
                ticketId = it.ticketId,
                draws = it.draws.map { draw -> mapDrawResponseToDraw(draw) },
                seen = false
            )
        }
    }

    private fun mapDrawResponseToDraw(drawResponse: DrawResponse): Draw {
        // The input pattern expects a literal Z suffix and is pinned to UTC, so timestamps are
        // read as UTC instants.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")

        // parse throws ParseException on malformed input, which getWinningTickets turns into an
        // error result.
        val date = inputFormat.parse(drawResponse.drawDate)

        // Formatting uses the device's default time zone, so the day shown is the local calendar
        // day, which can differ from the UTC day near midnight.
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // A null parse result turns into an empty drawDate through orEmpty.
        val formattedDate = date?.let { outputFormat.format(it) }

        return Draw(
            drawDate = formattedDate.orEmpty(),
        )
    }
}
