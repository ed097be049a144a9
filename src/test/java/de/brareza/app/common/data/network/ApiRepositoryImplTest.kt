/*
 * Checks ApiRepositoryImpl and ApiClient against the backend reached through TestNetwork. It
 * covers the password and refresh grants, and how getAccessToken chooses between the stored access
 * token, the stored refresh token and the stored credentials. It also covers the expiry check on
 * tokens, and shows that a connection dropped partway through a response body yields
 * ApiResult.Error rather than a thrown exception. Suspend calls run inside net.call, which runs
 * the block on a worker thread while the test thread pumps the main looper, so the repositories'
 * switch to Dispatchers.Main can finish. JUnit makes a new instance per test, so each test gets a
 * fresh TestNetwork whose init resets the backend.
 */
package de.brareza.app.common.data.network

import android.app.Application
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.data.GeneralLoginRepositoryImpl
import de.brareza.app.common.utilities.JwtUtils
import de.brareza.app.tabbar.utilities.TicketsHelper
import de.brareza.app.webview.ui.view.exceptions.LoginException
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRepositoryImplTest {
    private val net = TestNetwork()

    @Test
    fun passwordAndRefreshGrants() = net.call {
        // The cast throws if the grant did not succeed, so a failed login stops the test here
        // instead of at a later assert.
        val login = (net.apiRepository.loginWithUsernamePassword(TestNetwork.USER, TestNetwork.PASSWORD, "device-1")
            as ApiResult.Success).data
        assertEquals(TestNetwork.CUSTOMER, JwtUtils.getCustomerNumber(login.access_token))
        assertTrue(net.apiClient.isTokenValid(login.access_token))

        val refreshed = (net.apiRepository.loginWithRefreshToken(login.refresh_token!!) as ApiResult.Success).data
        // A refresh has to issue a new access token, not return the one it was given.
        assertNotEquals(login.access_token, refreshed.access_token)
        // A refresh token is good for one refresh only; a wrong password gets no tokens.
        assertTrue(net.apiRepository.loginWithRefreshToken(login.refresh_token!!) is ApiResult.Error)
        assertTrue(net.apiRepository.loginWithUsernamePassword(TestNetwork.USER, "wrong", "device-1") is ApiResult.Error)
    }

    @Test
    fun accessTokenIsKeptRefreshedOrRenewedByPassword() = net.call {
        // Stores the credentials and customer number that getAccessToken falls back to when no
        // usable token is stored.
        net.rememberUser()
        val first = net.apiRepository.getAccessToken()
        // A second call while the token is still valid hands back the same token, so no new grant
        // is made.
        assertEquals(first, net.apiRepository.getAccessToken())

        // An expired access token is replaced through the stored refresh token.
        net.accountService.storeAccessToken(BackendStandIn.token(TestNetwork.CUSTOMER, "access", -60))
        // The stored token's expiry lies 60 in the past, so only the stored refresh token can
        // produce the new, valid and different token checked next.
        val second = net.apiRepository.getAccessToken()
        assertTrue(net.apiClient.isTokenValid(second))
        assertNotEquals(first, second)

        // Without usable tokens the stored credentials log in again; without credentials it fails.
        net.accountService.storeAccessToken(null)
        // With no access token and a refresh token that does not parse, only the stored
        // credentials can yield the valid token asserted here.
        net.accountService.storeRefreshToken("not-a-jwt")
        assertTrue(net.apiClient.isTokenValid(net.apiRepository.getAccessToken()))
        net.accountService.storeAccessToken(null)
        net.accountService.storeRefreshToken(null)
        // With tokens and credentials all cleared there is no way to a token; runCatching turns
        // the thrown LoginException into a value the assert can check.
        net.accountService.storeCredentials(null, null, null)
        assertTrue(runCatching { net.apiRepository.getAccessToken() }.exceptionOrNull() is LoginException)
    }

    @Test
    fun tokenValidity() {
        // The third argument places the expiry relative to now. A token with 60 left passes and
        // one with 5 left fails, so isTokenValid requires a margin before expiry, not merely an
        // expiry in the future.
        assertTrue(net.apiClient.isTokenValid(BackendStandIn.token("1", "access", 60)))
        assertFalse(net.apiClient.isTokenValid(BackendStandIn.token("1", "access", 5)))
        assertFalse(net.apiClient.isTokenValid(BackendStandIn.token("1", "access", -1)))
        // A string that is not a JWT counts as invalid instead of throwing.
        assertFalse(net.apiClient.isTokenValid("garbage"))
    }

    @Test
    fun aConnectionLostDuringTheLoginOrTheWinningTicketsIsAnErrorResult() = net.call {
        val server = MockWebServer()
        // One response for each of the two calls below; the long body gives the server room to cut
        // the connection partway through it.
        repeat(2) { server.enqueue(MockResponse().setBody("{\"access_token\":\"${"a".repeat(8192)}\"}")
            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)) }
        server.start()
        // A plain Retrofit client without the interceptors ApiClient adds, so the dropped
        // connection reaches the repositories directly.
        val services = Retrofit.Builder().baseUrl(server.url("/")).build().create(ApiService::class.java)
        // Wired to the same server, so getWinningTickets meets a dropped connection too.
        val tickets = GeneralLoginRepositoryImpl(
            services, net.accountService, net.context, net.generalSharedPreferences, TicketsHelper(net.generalSharedPreferences)
        )
        net.rememberUser()
        try {
            assertTrue(ApiRepositoryImpl(services, net.accountService, net.apiClient, tickets)
                .loginWithUsernamePassword(TestNetwork.USER, TestNetwork.PASSWORD, "device-1") is ApiResult.Error)
            assertTrue(tickets.getWinningTickets() is ApiResult.Error)
        } finally {
            // Shutdown sits in finally so a failing assert does not leave the server running.
            server.shutdown()
        }
    }
}
