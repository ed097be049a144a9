/*
 * Receives messages from the page's JavaScript through the WebView bridge, picks a CallbackHandler
 * by message name and passes it the parsed JSON body. setWebViewActivity must be called before any
 * message arrives, because the handler factory and the purchase branch both read the lateinit
 * activity. If it is unset, the exception is caught by the outer try and only logged. A name with
 * no handler is ignored.
 */
package de.brareza.app.webview.ui.view

import android.content.Context
import android.webkit.JavascriptInterface
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.push.data.repositories.PushApiRepository
import de.brareza.app.webview.constants.CallbackKeys
import de.brareza.app.webview.ui.view.callback.CallbackHandler
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber

class WebViewJavascriptInterface @Inject constructor(
    @ApplicationContext private val context: Context,
    private val pushTracking: PushTracking,
    private val pushApiRepository: PushApiRepository,
    private val accountService: AccountService
) {
    /**
     * Set only through setWebViewActivity; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webViewActivity: WebViewActivity

    fun setWebViewActivity(activity: WebViewActivity) {
        this.webViewActivity = activity
    }

    @JavascriptInterface
    fun onMessageReceived(name: String, jsonStringMessage: String) {
        Timber.i("WebViewJavascriptInterface", "Message received: $name")
        try {
            val callbackHandler = CallbackHandler.makeCallbackHandler(
                name,
                pushTracking,
                pushApiRepository,
                context,
                webViewActivity,
                accountService
            )
            if (callbackHandler != null) {
                // A body that is not a JSON object still reaches the handler as an empty object,
                // so handlers must cope with missing keys.
                val jsonMessage = try {
                    JSONObject(jsonStringMessage)
                } catch (e: Exception) {
                    Timber.e(
                        "WebViewJavascriptInterface",
                        "$e" + "failed to parse JSON message, falling back to empty object: $jsonStringMessage"
                    )
                    JSONObject("{}")
                }

                callbackHandler.handle(jsonMessage)

                // For a purchase success, the handler runs first, and then the activity's own
                // purchase step runs with the same parsed message.
                if (name == CallbackKeys.PURCHASE_SUCCESS_CALLBACK.value) {
                    webViewActivity.handlePurchaseCallback(jsonMessage)
                }
            }

        } catch (e: Exception) {
            Timber.e(
                "WebViewJavascriptInterface",
                "$e" + "failed to handle callback"
            )
        }
    }

    @JavascriptInterface
    fun postMessage(json: String, transferList: String?): Boolean = true
}
