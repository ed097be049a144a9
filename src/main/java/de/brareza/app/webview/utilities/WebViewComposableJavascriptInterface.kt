/*
 * Receives messages that the web page posts through the JavaScript bridge and turns them into
 * native app state changes. onMessageReceived compares the message name against each CallbackKeys
 * value in turn. Matches update shared preferences or the bars and auth view models directly. It
 * then asks WebViewComposableCallbackHandler for a handler for the same name and passes that
 * handler the payload parsed as a JSON object. A purchase success message also goes to
 * WebViewUtilities after its handler has run. Any exception skips the remaining steps for that
 * message and is only logged.
 */
package de.brareza.app.webview.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import de.brareza.app.common.data.GeneralLoginRepository
import de.brareza.app.common.data.network.ApiClient
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.push.data.repositories.PushApiRepository
import de.brareza.app.push.domain.AutomaticallySetPushNotifications
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import de.brareza.app.webview.constants.CallbackKeys
import de.brareza.app.webview.ui.view.callback.composablecallback.WebViewComposableCallbackHandler
import de.brareza.app.webview.ui.view.exceptions.CallbacksException

import org.json.JSONObject

import timber.log.Timber

/**
 * Holds the collaborators that are handed to the callback handler factory on every message; the
 * dialog state is used only for purchase success.
 */
class WebViewComposableJavascriptInterface(
    private val pushTracking: PushTracking,
    private val context: Context,
    private val activity: Activity?,
    private val webView: WebView,
    private val purchaseSuccessScreenVisibleDialog: MutableState<AutomaticallySetPushNotifications>,
    private val navHostController: NavHostController,
    private val viewModel: BarsViewModel,
    private val authViewModel: AuthViewModel,
    private val apiClient: ApiClient,
    private val pushApiRepository: PushApiRepository,
    private val generalLoginRepository: GeneralLoginRepository,
    private val accountViewModel: AccountViewModel
) {

    @JavascriptInterface
    fun onMessageReceived(name: String, jsonStringMessage: String) {
        Timber.tag("WebViewComposableJavascriptInterface").i("Message received: $name")
        try {
            // These checks are separate ifs rather than an else chain, so a name that matches here
            // still goes on to the handler lookup below.
            if (name == CallbackKeys.ROUTING_PATH_EVENT.value) {
                WebViewUtilities.handleRoutingPathsEvent(
                    getJsonObjectFromJsonString(jsonStringMessage),
                    context
                )
            }
            if (name == CallbackKeys.COMMUNICATION_INITIALIZED_CALLBACK.value) {
                // Only the presence of a payload matters here: its content is not parsed, and this
                // code only ever sets the flag to true.
                if (jsonStringMessage.isNotEmpty()) GeneralSharedPreferences(context).setCommunicationInitializedWithCaraFrontend(
                    true
                )
            }
            if (name == CallbackKeys.FEDERAL_STATE_CHANGED.value) {
                if (jsonStringMessage.isNotEmpty() && jsonStringMessage.isNotBlank()) {
                    // getString throws a JSONException when the federalState key is absent, which
                    // jumps to the catch below and also skips the handler lookup.
                    getJsonObjectFromJsonString(jsonStringMessage).getString("federalState")?.let {
                        GeneralSharedPreferences(context).setFederalState(it)
                    }
                }
            }
            if (name == CallbackKeys.BASKET_SIZE_CHANGED_EVENT.value) {
                // A payload of "3" sets the count to 3, while a non-numeric payload such as "3.5"
                // or "abc" resets it to 0 instead of keeping the old value.
                if (jsonStringMessage.isNotEmpty()) viewModel.updateBasketCount(jsonStringMessage.toIntOrNull() ?: 0)
            }
            if (name == CallbackKeys.ACHIEVEMENT_CHALLENGE_TOTAL_HIGHLIGHT_TASKS_CHANGED_EVENT.value) {
                if (jsonStringMessage.isNotEmpty()) viewModel.updateAchievementHighlightTasksCount(jsonStringMessage.toIntOrNull() ?: 0)
            }
            if (name == CallbackKeys.ACHIEVEMENT_CHALLENGE_TOTAL_COMPLETED_TASKS_CHANGED_EVENT.value) {
                if (jsonStringMessage.isNotEmpty()) viewModel.updateAchievementCompletedTasksCount(jsonStringMessage.toIntOrNull() ?: 0)
            }
            if (name == CallbackKeys.SESSION_STATE_CHANGES_CALLBACK.value) {
                if (jsonStringMessage.isNotEmpty()) {
                    // toBoolean is true only for "true" in any letter case, so payloads such as
                    // "1" or "yes" report the session as logged out.
                    val isUserLoggedIn = jsonStringMessage.toBoolean()
                    Timber.i("calling SESSION_STATE_CHANGES_CALLBACK: $isUserLoggedIn")
                    authViewModel.updateSessionState(isUserLoggedIn)
                }
            }
            // Returns null for names that have no handler, and this instance is passed along with
            // the other collaborators.
            val handler = WebViewComposableCallbackHandler.makeCallbackHandlerComposable(
                name,
                this,
                pushTracking,
                pushApiRepository,
                context,
                activity,
                webView,
                navHostController,
                authViewModel,
                apiClient,
                generalLoginRepository,
                accountViewModel
            )
            if (handler != null) {
                // Parsing happens only when a handler exists, so unhandled names may carry any
                // text, while a handled name whose payload is not a JSON object throws before
                // handle runs.
                val messageObject = getJsonObjectFromJsonString(jsonStringMessage)
                handler.handle(messageObject)
                // Runs after the generic handler and reuses the same parsed object.
                if (name == CallbackKeys.PURCHASE_SUCCESS_CALLBACK.value) {
                    WebViewUtilities.handlePurchaseCallback(
                        messageObject,
                        context,
                        purchaseSuccessScreenVisibleDialog
                    )
                }
            }
        } catch (e: Exception) {
            // Catches every exception from parsing, preferences or handlers so none propagates
            // back to the JavaScript caller; it is logged wrapped in a CallbacksException.
            Timber.e(CallbacksException("${e.message}" + "failed to handle callback"))
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    fun postMessage(json: String, transferList: String): Boolean {
        // Always returns true without reading json or transferList.
        return true
    }

    /**
     * Throws a JSONException when the payload is not a JSON object; the caller's catch logs it.
     */
    private fun getJsonObjectFromJsonString(jsonString: String): JSONObject = JSONObject(jsonString)
}
