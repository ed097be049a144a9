package de.brareza.app.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import de.brareza.app.AppDriver
import de.brareza.app.R
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.webview.ui.view.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 12: the web view activity (single-page variant) with its own bridge. */
@RunWith(RobolectricTestRunner::class)
class WebJobTest {
    private val host = AppDriver()
    private val app = host.app
    private val hostDe = app.getString(R.string.host_de)

    @Before
    fun device() {
        BackendStandIn.start().reset()
        host.withCurrentWebView()
    }

    /** Starts the activity with [intent] as a push or link would, and returns its WebView. */
    private fun open(intent: Intent): WebView {
        return (host.open(WebViewActivity::class.java, intent).settle(2000).current as WebViewActivity).getWebViewInstance()
    }

    @After
    fun close() = host.close()

    @Test
    fun plainStartLoadsTheFrontEndWithTheAppParameters() {
        val web = shadowOf(open(Intent(app, WebViewActivity::class.java)))
        val url = Uri.parse(web.lastLoadedUrl)
        assertEquals(hostDe, web.lastLoadedUrl.substringBefore('?'))
        assertEquals("de.brareza.app", url.getQueryParameter("app-name"))
        assertEquals(AccountService(ObscuredSharedPreferences(app)).getSessionId(), url.getQueryParameter("sessionid"))
        assertTrue(listOf("app-version", "partnerId", "lighthouseClientId").all { !url.getQueryParameter(it).isNullOrEmpty() })
        assertEquals("ANDROID_APP", web.lastAdditionalHttpHeaders["X-MobilePlatform"])
    }

    @Test
    fun ownHostLinkIsLoadedAndTheBridgeRemembersTheCredentials() {
        val link = "$hostDe/some/page"
        val webView = open(Intent(app, WebViewActivity::class.java).setData(Uri.parse(link)))
        val web = shadowOf(webView)
        assertEquals(link, web.lastLoadedUrl)
        assertEquals("ANDROID_APP", web.lastAdditionalHttpHeaders["X-MobilePlatform"])

        host.js("rememberCredentials", """{"username":"max.muster@example.org","password":"Lotto-2024!","deviceId":"device-1","rememberMe":true}""")
        val account = AccountService(ObscuredSharedPreferences(app))
        assertEquals(listOf("max.muster@example.org", "Lotto-2024!", "device-1"),
            listOf(account.loadUsername(), account.loadPassword(), account.loadDeviceId()))
        assertTrue(account.loadRememberMe())
    }
}
