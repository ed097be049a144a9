/*
 * Checks the checker and tracking repositories and the cookie lookup. Geo blocking and the
 * reported app version must follow the values set on BackendStandIn. A trackEvent call must reach
 * the backend with the fields it records, and a cookie must be found by its full name with its
 * full value. Network calls run inside net.call, except trackEvent, which runs in runBlocking on
 * the test thread itself.
 */
package de.brareza.app.common.data.network

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.webkit.CookieManager
import de.brareza.app.R
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.data.webview.CookieDataSourceImpl
import de.brareza.app.common.domain.checkerversion.CheckerVersion
import de.brareza.app.common.utilities.LighthouseClientIdManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckerAndLighthouseTest {
    private val net = TestNetwork()
    private val checker = CheckerApiRepositoryImpl(net.apiClient.getCheckerService(), net.context)

    @Test
    fun geoBlockingAndVersionCheck() = net.call {
        assertEquals(ApiResult.Success(true), checker.checkGeoBlocking("7.2.2"))
        // The flag changes the next answer; it does not carry over to other tests because each
        // test's TestNetwork resets the backend in its init.
        BackendStandIn.geoBlocked = true
        assertTrue(checker.checkGeoBlocking("7.2.2") is ApiResult.Error)

        // The first check reads the backend's starting version, and the second shows that the
        // result follows later changes.
        assertEquals(ApiResult.Success(CheckerVersion(1600000067, "7.2.2")), checker.checkCurrentAppVersion())
        BackendStandIn.versionCode = 1600000070
        BackendStandIn.versionName = "7.3.0"
        assertEquals(ApiResult.Success(CheckerVersion(1600000070, "7.3.0")), checker.checkCurrentAppVersion())
    }

    @Test
    fun lighthouseEventIsSent() = runBlocking {  // called on the main thread, as the view model does
        // Built on the same accountService as the test, so the session id it sends can be compared
        // with net.accountService below.
        val repository = LighthouseApiRepositoryImpl(
            net.apiClient, net.context, CookieDataSourceImpl(net.utilities, net.context), net.accountService,
            LighthouseClientIdManager(net.accountService), net.utilities
        )
        val result = repository.trackEvent(
            LighthouseTrackingParams(event = LighthouseEventType.CLICK, viewName = "splash", clickElement = "top-bar-basket", customerNumber = "10000001")
        )
        assertEquals(ApiResult.Success(true), result)
        // single() also asserts that exactly one event was recorded, which holds because the
        // backend was reset when net was created.
        val event = BackendStandIn.events().single()
        val body = event.getAsJsonObject("body")
        assertEquals(LighthouseEventType.CLICK.value, event["event"].asString)
        // The view name is sent as a URL under the app's own scheme.
        assertEquals("de.brareza.app://splash", body["url"].asString)
        assertEquals("top-bar-basket", body["clickElement"].asString)
        assertEquals("10000001", body["customerNumber"].asString)
        // The client id and session id are read back after the call, so both must stay the same
        // between sending and these reads.
        assertEquals(repository.getLighthouseClientId(), body["clientId"].asString)
        assertEquals(net.accountService.getSessionId(), body["sessionId"].asString)
        assertEquals("lotto24_de", body["site"].asString)
    }

    @Test
    fun aCookieIsFoundByItsWholeNameWithItsWholeValue() {
        // a device with a current system WebView, as AppDriver.withCurrentWebView makes it
        shadowOf(net.context.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        val host = net.context.getString(R.string.host_de)
        // A cookie whose name merely ends in SESSION is set first, so a lookup matching by
        // substring or suffix would return its value instead.
        CookieManager.getInstance().setCookie(host, "xSESSION=other")
        CookieManager.getInstance().setCookie(host, "SESSION=dG9rZW4=")
        // The value itself contains '=', so splitting a cookie on every '=' would cut it short;
        // everything after the first '=' must be kept.
        assertEquals("dG9rZW4=", CookieDataSourceImpl(net.utilities, net.context).getCookie("SESSION"))
    }
}
