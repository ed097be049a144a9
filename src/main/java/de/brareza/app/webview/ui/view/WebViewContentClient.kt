/*
 * Routes WebView navigation for the activity. URLs outside the app host, the native-view scheme
 * and the error view are handed to the external link opener, unless the view was opened from a
 * deeplink. The rest go through the activity's checks for inline pages, error dialogs and custom
 * opening. Load errors are stored in activity.errors for WebViewContentChromeClient to act on at
 * full progress. viewProgress is set when a page starts and cleared when it finishes. mUrl is
 * shared with the chrome client.
 */
package de.brareza.app.webview.ui.view

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.content.ActivityNotFoundException

import androidx.compose.runtime.MutableState

import de.brareza.app.R
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.FirebaseController
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.webview.constants.WebViewConstants
import de.brareza.app.webview.ui.view.exceptions.LoadingException
import de.brareza.app.webview.ui.view.exceptions.SslException

import java.net.MalformedURLException
import java.net.URL

import kotlin.jvm.internal.Ref

import timber.log.Timber

private const val TAG = "WebViewActivity"

class WebViewContentClient(
    private val activity: WebViewActivity,
    private val viewProgress: MutableState<Boolean>,
    private val deeplink: Boolean,
    private val errorWebView: MutableState<Boolean>,
    private val pushTracking: PushTracking,
    private val webView: WebView,
    private val mUrl: Ref.ObjectRef<String>,
    private val extraHeaders: Map<String, String>,
) : WebViewClient() {
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        Timber.e(SslException("WebView onReceivedSslError: $error"))
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // The stored URL is the WebView's current page, not the failing request, paired with the
        // error code.
        val url = activity.webView.url
        if (url != null && error != null) {
            val errorCode = error.errorCode
            activity.errors.add(errorCode to url)
        }
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)
        viewProgress.value = true
        // return@let leaves only this block; later checks are skipped.
        url?.let { newUrl ->

            if (!isAppUrl(newUrl) &&
                !deeplink
            ) {
                GeneralUtilities(activity).openExternalLinks(newUrl)
                return@let
            }

            // An inline URL clears both error-view flags and skips the error dialog check.
            if (activity.checkingInlineURLOfWebView(newUrl)) {
                errorWebView.value = false
                activity.savedErrorWebView.value = false
                return@let
            }

            activity.checkErrorDialog(newUrl)
        }
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)

        viewProgress.value = false

        // 1800000 ms is 30 minutes, so the open event is sent at most once per half hour of
        // finished page loads.
        if (System.currentTimeMillis() - activity.lastLoadingFinished > 1800000) {
            activity.lastLoadingFinished = System.currentTimeMillis()
            pushTracking.sendEvent("webview-open")
        }

        url?.let { nonNullUrl ->
            Timber.tag(TAG).i(nonNullUrl)

            if (!isAppUrl(nonNullUrl) &&
                !deeplink
            ) {
                GeneralUtilities(activity).openExternalLinks(nonNullUrl)
                // This return leaves onPageFinished entirely, so no error dialog check runs for
                // external URLs.
                return
            }

            activity.checkErrorDialog(nonNullUrl)
        }
    }

    override fun doUpdateVisitedHistory(
        view: WebView?,
        url: String?,
        isReload: Boolean,
    ) {
        if (!url.isNullOrEmpty()) {
            try {
                // Parsing first makes malformed URLs fall into the MalformedURLException catch
                // before any routing.
                val absoluteUrl = URL(url)
                val newPath = absoluteUrl.path
                if (!isAppUrl(url) &&
                    !deeplink
                ) {
                    GeneralUtilities(activity).openExternalLinks(url)
                    // The early returns here and below skip the super call; every other path,
                    // including caught exceptions, reaches it.
                    return
                }

                if (activity.configureOpeningOfWebViewURLs(url)) {
                    return
                }
                // A screen view is tracked by path only for app URLs that the activity did not
                // open in another way.
                FirebaseController(webView.context).trackScreenView(newPath, TAG)
            } catch (e: MalformedURLException) {
                Timber.e(LoadingException("Malformed Url", e), "Invalid URL: %s", url)
            } catch (e: Exception) {
                Timber.e(LoadingException("Unexpected exception", e), "Unexpected error while processing URL: %s", url)
            }
        }
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val url = request?.url?.toString()
        if (!url.isNullOrEmpty()) {
            // Identity-check jump links are replaced by the host's identity-check page, loaded
            // with extraHeaders.
            if (url.contains("nect/jump") || url.contains("jump.nect.app")) {
                mUrl.element = "${webView.context.getString(R.string.host_de)}/identitaetspruefung/"
                activity.nectRedirected.value = true

                // The flag is raised and lowered around this load, so it reads false afterwards;
                // the original url still goes through the checks below.
                if (activity.nectRedirected.value) {
                    webView.loadUrl(mUrl.element, extraHeaders)
                    activity.nectRedirected.value = false
                }
            }

            try {
                if (!isAppUrl(url) && !deeplink
                ) {
                    GeneralUtilities(activity).openExternalLinks(url)
                    // Returning true stops the WebView from loading the URL itself.
                    return true
                }
                if (activity.configureOpeningOfWebViewURLs(url)) {
                    return true
                }
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, TAG + ": No Activity found to handle URL: $url")
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    private fun isAppUrl(url: String): Boolean {
        // A trailing slash is trimmed so that the boundary check below works with either form of
        // the host resource.
        val host = activity.getString(R.string.host_de).trimEnd('/')
        val onHost = url == host ||
            (url.startsWith(host) && url.length > host.length && url[host.length] in "/?#")
        return onHost ||
            url.startsWith("de.brareza.app://open_native_view") ||
            url.startsWith(WebViewConstants.errorViewUrl)
    }
}
