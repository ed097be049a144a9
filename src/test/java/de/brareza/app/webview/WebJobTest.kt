/*
 * Runs WebViewActivity under Robolectric through AppDriver, with the BackendStandIn server started
 * and reset before each test and the driver closed after it. It covers the start URL and its
 * headers, loading of own-host links, and the rememberCredentials bridge call storing account
 * data. It also covers credentials being sent only to own-host pages, pushes without actions, and
 * a foreign URL naming open_native_view.
 */
package de.brareza.app.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import com.urbanairship.push.PushMessage
import de.brareza.app.AppDriver
import de.brareza.app.R
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.webview.ui.view.WebViewActivity
import de.brareza.app.webview.ui.view.WebViewContentClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.jvm.internal.Ref

/** Issue 12: the web view activity (single-page variant) with its own bridge. */
@RunWith(RobolectricTestRunner::class)
class WebJobTest {
    private val host = AppDriver()
    private val app = host.app
    private val hostDe = app.getString(R.string.host_de)

    @Before
    fun device() {
        // start() launches the server only once, so reset() is what restores its data and clears
        // stored events, push profiles and revoked tokens between tests.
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
        // With no data in the intent, the start page is the bare host; everything after ? is the
        // app parameters checked below.
        assertEquals(hostDe, web.lastLoadedUrl.substringBefore('?'))
        assertEquals("de.brareza.app", url.getQueryParameter("app-name"))
        // The session id in the URL must match the one AccountService reads from the obscured
        // preferences.
        assertEquals(AccountService(ObscuredSharedPreferences(app)).getSessionId(), url.getQueryParameter("sessionid"))
        assertTrue(listOf("app-version", "partnerId", "lighthouseClientId").all { !url.getQueryParameter(it).isNullOrEmpty() })
        assertEquals("ANDROID_APP", web.lastAdditionalHttpHeaders["X-MobilePlatform"])
    }

    @Test
    fun ownHostLinkIsLoadedAndTheBridgeRemembersTheCredentials() {
        val link = "$hostDe/some/page"
        val webView = open(Intent(app, WebViewActivity::class.java).setData(Uri.parse(link)))
        val web = shadowOf(webView)
        // A link on the own host is loaded exactly as given, without app parameters appended.
        assertEquals(link, web.lastLoadedUrl)
        assertEquals("ANDROID_APP", web.lastAdditionalHttpHeaders["X-MobilePlatform"])

        host.js("rememberCredentials", credentials)
        val account = AccountService(ObscuredSharedPreferences(app))
        assertEquals(listOf("max.muster@example.org", "Lotto-2024!", "device-1"),
            listOf(account.loadUsername(), account.loadPassword(), account.loadDeviceId()))
        assertTrue(account.loadRememberMe())
    }

    @Test
    fun theBridgeKeepsTheRememberMeChoiceAndAPayloadWithoutUsernameLogsOut() {
        open(Intent(app, WebViewActivity::class.java).setData(Uri.parse("$hostDe/mein-konto")))
        val stored = AccountService(ObscuredSharedPreferences(app))
        // Turning rememberMe to false keeps the username but stores the flag as false.
        host.js("rememberCredentials", credentials.replace("true", "false"))
        assertEquals("max.muster@example.org", stored.loadUsername())
        assertFalse(stored.loadRememberMe())
        // A payload without a username clears the stored username.
        host.js("rememberCredentials", "{}")
        assertNull(stored.loadUsername())
    }

    @Test
    fun storedCredentialsGoOnlyToAPageOnTheOwnHost() {
        val webView = open(Intent(app, WebViewActivity::class.java).setData(Uri.parse("$hostDe/mein-konto")))
        // Once the credentials are stored, the last script run in the page carries the password.
        host.js("rememberCredentials", credentials).background(1000)
        val login = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(login, "Lotto-2024!" in login)
        host.nav("https://www.example.org/hilfe").background(1000)
        // assertSame: after moving to another host, the last evaluated script is still the very
        // same string, so nothing ran there.
        assertSame("no script ran on the other site", login, shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun aPushWithoutActionsOpensTheFrontEnd() {
        // An empty push bundle carries no action, so the activity falls back to the front-end
        // start URL.
        val push = Intent(app, WebViewActivity::class.java).putExtra(PushMessage.EXTRA_PUSH_MESSAGE_BUNDLE, Bundle())
        assertEquals(hostDe, shadowOf(open(push)).lastLoadedUrl.substringBefore('?'))
    }

    @Test
    fun aForeignPageNamingTheNativeViewIsNotLoadedInTheWebView() {
        val webView = open(Intent(app, WebViewActivity::class.java))
        // Puts a fresh content client on the WebView so that the navigation below passes through
        // its URL handling.
        webView.webViewClient = WebViewContentClient(host.current as WebViewActivity, mutableStateOf(false), false,
            mutableStateOf(false), PushTrackingImpl(), webView, Ref.ObjectRef(), emptyMap())
        val foreign = "https://www.example.org/hilfe?from=open_native_view"
        assertNotEquals(foreign, shadowOf(host.nav(foreign).webView()).lastLoadedUrl)
    }

    /**
     * Shared payload; its only true is rememberMe, so replace flips just that flag.
     */
    private val credentials = """{"username":"max.muster@example.org","password":"Lotto-2024!","deviceId":"device-1","rememberMe":true}"""
}
