/*
 * Logs JavaScript console errors and, once a page reports full progress, works through the load
 * errors that WebViewContentClient collected in activity.errors. Errors the activity accepts
 * trigger a delayed in-page reload, with the delay in activity.errorTimeout doubling on each
 * round. Once the delay has grown past 2000 ms, the error page is loaded instead and the delay is
 * reset. mUrl is the URL holder shared with the content client, so both see the switch to the
 * error page.
 */
package de.brareza.app.webview.ui.view

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.compose.runtime.MutableState

import de.brareza.app.webview.ui.view.exceptions.JavaScriptException
import de.brareza.app.webview.ui.view.exceptions.LoadingException
import de.brareza.app.webview.utilities.WebViewHelper

import kotlin.jvm.internal.Ref

import timber.log.Timber

class WebViewContentChromeClient(private val activity: WebViewActivity, private val viewProgress: MutableState<Boolean>, private val mUrl: Ref.ObjectRef<String>) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Only error-level messages are logged; the base class still receives every message.
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            val message = "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
            Timber.e(JavaScriptException(message))
        }
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(
        view: WebView?,
        newProgress: Int,
    ) {
        super.onProgressChanged(view, newProgress)
        // Progress only exceeds 99 at 100, so this runs once the page counts as loaded.
        if (newProgress > 99) {
            if (activity.errors.isNotEmpty()) {
                val errorMessage = StringBuilder()
                // The filter also builds the log text, one line per error that is kept.
                val errorsToRetry = activity.errors.filter { pair ->
                    if (activity.isThisErrorShouldBeHandled(pair.first, pair.second)) {
                        errorMessage.append("Timeout: ${activity.errorTimeout} - ErrorCode: ${pair.first} - URL: ${pair.second} \n")
                        true
                    } else {
                        false
                    }
                }
                // The whole batch is cleared, including errors the activity rejected, so each
                // batch is judged once.
                activity.errors.clear()
                if (errorsToRetry.isNotEmpty()) {
                    // Starting from 1000: reload after 1000 ms and the delay becomes 2000; reload
                    // after 2000 ms and it becomes 4000; on the next failing load 4000 is over the
                    // limit, so the error page is shown and the delay goes back to 1000.
                    if (activity.errorTimeout <= 2000) {
                        // The progress indicator stays on while the injected timer waits to
                        // reload.
                        viewProgress.value = true
                        val reloadPage = String.format("window.setTimeout(() => window.location.reload(), ${activity.errorTimeout});") // Javascript-Injection to reload Page
                        activity.webView.evaluateJavascript(reloadPage, null)
                        activity.errorTimeout *= 2
                        Timber.i(LoadingException("Retry with timeout: $errorMessage"))
                    } else {
                        activity.errorTimeout = 1000
                        mUrl.element = WebViewHelper.prepareErrorWebViewURL()
                        view?.loadUrl(mUrl.element)
                        Timber.e(LoadingException("Stop retrying with timeout, show error page instead: $errorMessage"))
                    }
                }
            }
        }
    }
}
