/*
 * Runs an auto-login inside a WebView. It reads the stored credentials from the account view model
 * and stops if either one is missing. It then starts getWinningTickets on an IO coroutine and
 * posts a call to window.androidBridge.login, with both values escaped for single-quoted
 * JavaScript literals.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.webkit.WebView
import de.brareza.app.common.data.GeneralLoginRepository
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.webview.ui.view.exceptions.AutoLoginException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class ComposableTriggerAutoLoginCallbackHandler(
    private var accountViewModel: AccountViewModel,
    private val webView: WebView,
    private val generalLoginRepository: GeneralLoginRepository
) : WebViewComposableCallbackHandler() {

    override fun handle(json: JSONObject?) {
        triggerAutoLogin(webView)
    }

    private fun triggerAutoLogin(webView: WebView) {
        try {
            val username = accountViewModel.getUsername()
            val password = accountViewModel.getPassword()

            // A null or empty username or password ends the call before any coroutine is launched
            // or any script is posted.
            if (username.isNullOrEmpty() || password.isNullOrEmpty())
                return

            // Fire-and-forget on a new scope: the returned Job is dropped, so nothing awaits or
            // cancels it, and it runs alongside the posted script.
            CoroutineScope(Dispatchers.IO).launch {
                generalLoginRepository.getWinningTickets()
            }

            // post runs the block on the WebView's UI thread, where evaluateJavascript must be
            // called.
            webView.post {
                // Escape for use inside a single-quoted JS string literal
                val safeUsername = username.replace("\\", "\\\\").replace(Regex("'"), "\\\\'")
                // Backslashes are doubled before quotes get their backslash, so the added escapes
                // stay single: a'b\c becomes a\'b\\c.
                val safePassword = password.replace("\\", "\\\\").replace(Regex("'"), "\\\\'")
                val jsCommand = String.format(
                    "if (window.androidBridge) { window.androidBridge.login('%s', '%s'); }",
                    safeUsername, safePassword
                )
                // The null callback discards whatever the script returns.
                webView.evaluateJavascript(jsCommand, null)
            }
        } catch (e: RuntimeException) {
            // Only failures thrown synchronously reach this catch, not those from the posted block
            // or the coroutine. A null message means nothing is logged.
            e.message?.let { Timber.e(AutoLoginException(e), it) }
        }
    }
}
