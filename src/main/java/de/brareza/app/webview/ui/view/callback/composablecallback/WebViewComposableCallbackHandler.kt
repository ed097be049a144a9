/*
 * Defines the base type for handlers of named WebView callbacks, plus a factory that turns a
 * callback name into the matching handler. The factory compares the name against CallbackKeys
 * values and builds a handler from the dependencies it needs. It returns null when the name is
 * unknown or when a required context, activity or WebView is null. Callers then pass the
 * callback's JSON payload to handle. One branch also acts while the handler is being built, by
 * updating the navigation-bar badge.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.navigation.NavHostController
import de.brareza.app.common.data.GeneralLoginRepository
import de.brareza.app.common.data.network.ApiClient
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.push.data.repositories.PushApiRepository
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.webview.constants.CallbackKeys
import de.brareza.app.webview.utilities.WebViewComposableJavascriptInterface
import org.json.JSONObject
import timber.log.Timber

abstract class WebViewComposableCallbackHandler {
    /**
     * The payload may be null. Each subclass decides whether to read it, and the auto-login
     * handler ignores it.
     */
    abstract fun handle(json: JSONObject?)

    companion object {

        // Each call builds a new handler, and nothing is cached between calls.
        fun makeCallbackHandlerComposable(
            callbackName: String,
            webViewJavascriptInterface: WebViewComposableJavascriptInterface,
            pushTracking: PushTracking,
            pushApiRepository: PushApiRepository,
            context: Context?,
            activity: Activity?,
            webView: WebView?,
            navHostController: NavHostController,
            authViewModel: AuthViewModel,
            apiClient: ApiClient,
            generalLoginRepository: GeneralLoginRepository,
            accountViewModel: AccountViewModel
        ): WebViewComposableCallbackHandler? {

            Timber.i("WebViewComposableCallbackHandler callback name: $callbackName")

            return when (callbackName) {
                // Unlike the other branches, this one does work at creation time. It sets the
                // navigation-bar badge when the context is a TabMainActivity and the access token
                // is non-empty and accepted by isTokenValid. The handler is returned even when the
                // context is null.
                CallbackKeys.OPENED_VIEW_CALLBACK.value -> {
                    if (context != null) {
                        val accessToken = accountViewModel.getAccessToken()
                        // The empty check runs first, so isTokenValid never receives a null or
                        // empty token.
                        if (!accessToken.isNullOrEmpty() && apiClient.isTokenValid(accessToken))
                            if (context is TabMainActivity)
                                context.setBadgeForNavigationBar()
                    }
                    ComposableOpenedViewCallbackHandler(
                        pushTracking
                    )
                }

                CallbackKeys.REGISTRATION_CALLBACK.value -> {
                    context?.let { ComposableRegistrationCallbackHandler(it) }
                }

                // A null WebView yields null, because the handler needs a WebView to post its
                // script to.
                CallbackKeys.TRIGGER_AUTOLOGIN_CALLBACK.value -> {
                    webView?.let {
                        ComposableTriggerAutoLoginCallbackHandler(
                            accountViewModel,
                            webView,
                            generalLoginRepository
                        )
                    }
                }

                CallbackKeys.ADD_TAG_CALLBACK.value -> {
                    context?.let { ComposableAddTagCallbackHandler(context, pushTracking) }
                }

                CallbackKeys.REMEMBER_CREDENTIALS_CALLBACK.value -> {
                    context?.let {
                        ComposableRememberCredentialsCallbackHandler(
                            context = context,
                            navHostController = navHostController,
                            authViewModel = authViewModel,
                            accountViewModel = accountViewModel,
                            generalLoginRepository = generalLoginRepository
                        )
                    }
                }

                CallbackKeys.SET_ATTRIBUTE_CALLBACK.value -> {
                    context?.let {
                        ComposableSetAttributeCallbackHandler(
                            pushTracking,
                            context,
                            accountViewModel
                        )
                    }
                }

                // This branch and SEND_EVENT need no context, so, like OPENED_VIEW, they never
                // return null.
                CallbackKeys.SET_NAMED_USER_CALLBACK.value -> {
                    ComposableSetNamedUserCallbackHandler(
                        accountViewModel,
                        pushTracking,
                        pushApiRepository
                    )
                }

                CallbackKeys.SEND_EVENT_CALLBACK.value -> {
                    ComposableSendEventCallbackHandler(pushTracking)
                }

                // A handler is returned only when both context and activity are non-null.
                CallbackKeys.PURCHASE_SUCCESS_CALLBACK.value -> {
                    if (context != null && activity != null) ComposablePurchaseSuccessCallbackHandler(
                        activity, activity
                    ) else null
                }

                CallbackKeys.SCHUFA_SUCCESS_CALLBACK.value -> {
                    context?.let { ComposableSchufaSuccessCallbackHandler(context) }
                }

                else -> {
                    // Unrecognized names end here, and the caller gets no handler.
                    Timber.i("WebViewComposableCallbackHandler", "callback handler name: $callbackName")
                    null
                }
            }
        }
    }
}
