/*
 * Runs the repository implementations against the network set up by TestNetwork, with each test
 * body inside net.call. Logged-in tests first store a user with rememberUser, then read balances,
 * personal data, winning tickets and the achievement challenge. Those repositories all share
 * net.services, net.accountService and net.apiRepository. Further tests check the refusal for
 * another customer number, the order of jackpots and products, and that an answer cut off mid-body
 * comes back from every repository as ApiResult.Error.
 */
package de.brareza.app.tabbar.data.repositories

import android.app.Application
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.TestNetwork
import de.brareza.app.tabbar.constants.ProductTypeConstants.ProductTypes
import de.brareza.app.tabbar.domain.account.Wallet
import de.brareza.app.tabbar.domain.tickets.Draw
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket
import java.util.TimeZone
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoriesTest {
    /**
     * JUnit 4 creates a new instance for each test, so each test gets its own TestNetwork.
     */
    private val net = TestNetwork()

    /**
     * Unwraps a success result; any other result throws ClassCastException, which fails the test
     * at that call.
     */
    private fun <T> ApiResult<T>.data() = (this as ApiResult.Success<T>).data

    @Test
    fun customerDataOfTheLoggedInCustomer() = net.call {
        // Pinned to UTC so the draw days compared below do not depend on the machine's time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        net.rememberUser()
        val balance = AccountRepositoryImpl(net.services, net.accountService, net.apiRepository).getAvailableBalance().data()
        assertEquals(Wallet(3000.0, 500.0, 3500.0), balance.lotteries)
        assertEquals(850.0, balance.totalBlocked, 0.001)
        assertEquals(6350.0, balance.total, 0.001)

        val personal = PersonalDataRepositoryImpl(net.services, net.accountService, net.apiRepository).getPersonalData().data()
        assertEquals("Max", personal.personalData.firstName)
        assertEquals("max.muster@example.org", personal.personalData.emailAddress)

        // Winning tickets include those with unknown winnings; dates become local days.
        val tickets = net.generalLoginRepository.getWinningTickets().data()
        assertEquals(listOf("T-1001", "T-1002"), tickets.map { it.ticketId })
        assertEquals(listOf(Draw("2024-03-01"), Draw("2024-03-04")), tickets[0].draws)
        // TicketRepositoryImpl must return the same list as the general login repository.
        assertEquals(tickets, TicketRepositoryImpl(net.services, net.accountService, net.apiRepository).getWinningTickets().data())

        val challenge = AchievementChallengeRepositoryImpl(net.services, net.accountService, net.apiRepository).getAchievementChallenge().data()
        assertTrue(challenge.takingPart)
        assertEquals(40, challenge.achievementChallengeDetails!!.completionPercentage)
        assertEquals(listOf(true, false), challenge.achievementChallengeDetails!!.tasks!!.map { it.completed })
    }

    @Test
    fun anotherCustomersDataOrNoLoginIsRefused() = net.call {
        net.rememberUser(customerNumber = "10000002")
        // With a different customer number stored than the default rememberUser call uses, the
        // balance request ends in ApiResult.Error instead of data.
        assertTrue(AccountRepositoryImpl(net.services, net.accountService, net.apiRepository).getAvailableBalance() is ApiResult.Error)
        // A request without a valid bearer token is answered 401.
        assertEquals(401, net.services.getAvailableBalance("10000001", "Bearer expired", "device-1").code())
    }

    @Test
    fun jackpotsAndVisibleProductsInMobileOrder() = net.call {
        val repository = LotteryProductRepositoryImpl(net.services)
        val jackpots = repository.getJackpots().data().jackpots
        // Jackpots keep the order they arrive in; freiheitplus has no amount, which arrives as
        // null.
        assertEquals(listOf("dbg.lotto.normal", "dbg.eurojackpot", "dbg.freiheitplus"), jackpots.map { it.gameId })
        assertNull(jackpots[2].amount)

        // The hidden product (sort order 0) is dropped, the rest sorted by their mobile sort order.
        val products = repository.getLottery(listOf(ProductTypes.DBG, ProductTypes.LC)).data().products
        assertEquals(listOf("dbg.lotto.normal", "dbg.eurojackpot", "dbg.club.index"), products.map { it.gameId })
        assertEquals("lotterie-clubs", products[2].lotteryClubConfiguration?.urlPath)
        // The LOTTO product's federal-state blacklist holds BY.
        assertEquals(listOf("BY"), products[0].federalStateAllowance.blacklist)
        assertFalse(products.any { it.gameId == "dbg.keno" })
    }

    @Test
    fun anAnswerCutOffByALostConnectionIsAnErrorResult() {
        // The answer breaks off after its headers, as when the device goes offline while it arrives.
        BackendStandIn.stop()
        val server = ServerSocket(BackendStandIn.DEFAULT_PORT, 50, InetAddress.getLoopbackAddress())
        // Daemon thread, so a blocked accept cannot keep the JVM alive. runCatching swallows the
        // exception that accept throws once the socket is closed in finally, and the loop then
        // ends on isClosed.
        thread(isDaemon = true) {
            while (!server.isClosed) runCatching {
                server.accept().use { s ->
                    val request = s.getInputStream().bufferedReader()
                    // Reads request lines up to the blank line that ends the headers, or up to end
                    // of stream.
                    while (!request.readLine().isNullOrEmpty()) Unit
                    // Announces 100 body bytes but sends one; use then closes the connection, so
                    // the client gets a truncated body.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{".toByteArray())
                }
            }
        }
        try {
            net.call {
                net.rememberUser()
                // Stores an access token from BackendStandIn.token, so the logged-in requests
                // carry one and fail only on the broken answer.
                net.accountService.storeAccessToken(BackendStandIn.token(TestNetwork.CUSTOMER, "access", 3600))
                assertTrue(LotteryProductRepositoryImpl(net.services).getLottery(listOf(ProductTypes.DBG)) is ApiResult.Error)
                assertTrue(TicketRepositoryImpl(net.services, net.accountService, net.apiRepository).getWinningTickets() is ApiResult.Error)
                assertTrue(PersonalDataRepositoryImpl(net.services, net.accountService, net.apiRepository).getPersonalData() is ApiResult.Error)
                assertTrue(AccountRepositoryImpl(net.services, net.accountService, net.apiRepository).getAvailableBalance() is ApiResult.Error)
                assertTrue(AchievementChallengeRepositoryImpl(net.services, net.accountService, net.apiRepository).getAchievementChallenge() is ApiResult.Error)
            }
        } finally {
            // Closing the socket ends the accept loop and frees the port, even when an assertion
            // above fails.
            server.close()
        }
    }
}
