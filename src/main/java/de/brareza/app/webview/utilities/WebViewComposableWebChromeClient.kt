/*
 * Watches the web view's console output and load progress, and reacts to failures by clearing the
 * cache and reloading. Console errors are logged, and those that WebViewUtilities recognises as
 * chunk loading errors trigger an immediate reload. Load errors arrive in the errors list supplied
 * by the caller, and onProgressChanged examines them once loading reaches 100. Each error on the
 * deep link host whose code is not one of four connection-type codes triggers a reload, and the
 * list is then emptied.
 */
package de.brareza.app.webview.utilities

import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import de.brareza.app.R
import de.brareza.app.common.utilities.isUriPathInDomain
import de.brareza.app.webview.ui.view.exceptions.JavaScriptException
import de.brareza.app.webview.ui.view.exceptions.LoadingException

import timber.log.Timber

class WebViewComposableWebChromeClient(
    private val context: Context,
    private val errors: ArrayList<Pair<Int, String>>,
    private val viewProgress: MutableState<Boolean>,
    private var errorTimeout: Long,
    private val webView: WebView?,
    private val navHostController: NavHostController
) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            val message =
                "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"

            if (WebViewUtilities.isChunksLoadingError(message)) {
                Timber.tag(this::class.java.simpleName).e("Chunk Loading Error Detected: $message")
                // post runs the work on the web view's thread, and clearCache(true) also removes
                // disk files so the chunks are fetched again.
                webView?.post {
                    webView.clearCache(true)
                    webView.reload()
                }
            }

            Timber.e(JavaScriptException(message))
        }
        return super.onConsoleMessage(consoleMessage)
    }
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress above 99 means the page finished loading at 100.
        if (newProgress > 99 && errors.isNotEmpty()) {
            val sb = StringBuilder()
            // filter is run for its side effects: each qualifying error posts its own reload, so
            // two qualifying errors queue two reloads.
            errors.filter {
                val handled = isThisErrorShouldBeHandled(it.first, it.second)
                if (handled) {
                    sb.append("Timeout: $errorTimeout - ErrorCode: ${it.first} - URL: ${it.second} \n")
                    webView?.post {
                        webView.clearCache(true)
                        webView.reload()
                    }
                }
                handled
            }

            // Clearing the list keeps the same errors from triggering reloads again on the next
            // finished load.
            errors.clear()
        }
    }

    fun isThisErrorShouldBeHandled(errorCode: Int, url: String): Boolean {
        // Only URLs on the deep link host count. For example, ERROR_TIMEOUT on such a URL returns
        // true, ERROR_HOST_LOOKUP on it returns false, and any code on another host returns false.
        return if (url.isUriPathInDomain(context.resources.getString(R.string.host_de_deep_links))) {
            when (errorCode) {
                WebViewClient.ERROR_UNSUPPORTED_SCHEME, WebViewClient.ERROR_CONNECT,
                WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME, WebViewClient.ERROR_HOST_LOOKUP -> {
                    Timber.w("Could not load URL %s, got error code %d, ignoring it", url, errorCode)
                    false
                }
                else -> {
                    Timber.e(LoadingException("Handled loading Exception"),
                        "Could not load URL %s, got error code %d, showing an error", url, errorCode)
                    true
                }
            }
        } else {
            Timber.i(LoadingException("Ignored loading Exception"),
                "Could not load URL %s, got error code %d, ignoring it, as it is not our URL", url, errorCode)
            false
        }
    }
}
