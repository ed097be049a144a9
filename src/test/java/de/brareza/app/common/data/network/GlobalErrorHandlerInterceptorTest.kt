/*
 * Checks that GlobalErrorHandlerInterceptor turns network failures into HTTP responses whose JSON
 * body names the failure under mainError.errorKey. It covers three cases: an unknown host, a
 * server that never answers and a port with nothing listening.
 */
package de.brareza.app.common.data.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GlobalErrorHandlerInterceptorTest {
    /**
     * The one-second read timeout lets the no-response case fail quickly.
     */
    private val client = OkHttpClient.Builder().addInterceptor(GlobalErrorHandlerInterceptor())
        .readTimeout(1, TimeUnit.SECONDS).build()

    private fun call(url: String): Pair<Int, String> = client.newCall(Request.Builder().url(url).build()).execute()
        .use { it.code to JSONObject(it.body!!.string()).getJSONObject("mainError").getString("errorKey") }

    @Test
    fun networkFailuresBecomeErrorResponses() {
        // The .invalid top-level domain is reserved and never resolves, so this call always fails
        // at name lookup.
        assertEquals(503 to "NO_INTERNET", call("http://no-such-host.invalid/"))
        val server = MockWebServer()
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        server.start()
        assertEquals(504 to "TIMEOUT", call(server.url("/").toString()))
        // The port is kept before shutdown, so the next call goes to a closed port and fails while
        // connecting rather than by timing out.
        val port = server.port
        server.shutdown()
        assertEquals(500 to "NETWORK_IO_ERROR", call("http://127.0.0.1:$port/"))
    }
}
