/*
 * Defines the common contract for web callback handlers and a factory that maps a callback name to
 * a concrete handler. The factory hands each handler only the dependencies it uses. Names are
 * compared with the CallbackKeys values in order, and the first match wins. An unknown name yields
 * null, and so does a handler that needs a Context when context is null.
 */
package de.brareza.app.webview.ui.view.callback

import android.content.Context
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.push.data.repositories.PushApiRepository
import de.brareza.app.webview.constants.CallbackKeys
import de.brareza.app.webview.ui.view.WebViewActivity
import org.json.JSONObject
import timber.log.Timber

abstract class CallbackHandler {
    /**
     * Receives the parsed message body; each implementation decides which keys it reads and how it
     * treats null.
     */
    abstract fun handle(data: JSONObject?);

    companion object {
        fun makeCallbackHandler(
            callbackName: String,
            pushTracking: PushTracking,
            pushApiRepository: PushApiRepository,
            context: Context?,
            webViewActivity: WebViewActivity,
            accountService: AccountService
        ): CallbackHandler? {
            Timber.i("CallbackHandler", "callback name: $callbackName")
            return when {
                callbackName == CallbackKeys.OPENED_VIEW_CALLBACK.value -> {
                    OpenedViewCallbackHandler(pushTracking)
                }

                callbackName == CallbackKeys.REGISTRATION_CALLBACK.value -> {
                    // Handlers built from context become null when context is null, which the
                    // caller treats like an unknown name.
                    context?.let { RegistrationCallbackHandler(it) }
                }

                callbackName == CallbackKeys.TRIGGER_AUTOLOGIN_CALLBACK.value -> {
                    TriggerAutoLoginCallbackHandler(webViewActivity)
                }

                callbackName == CallbackKeys.ADD_TAG_CALLBACK.value -> {
                    context?.let { AddTagCallbackHandler(it, pushTracking) }
                }

                callbackName == CallbackKeys.REMEMBER_CREDENTIALS_CALLBACK.value -> {
                    context?.let { RememberCredentialsCallbackHandler(it, accountService) }
                }

                callbackName == CallbackKeys.SET_ATTRIBUTE_CALLBACK.value -> {
                    context?.let { SetAttributeCallbackHandler(pushTracking, it, accountService) }
                }

                callbackName == CallbackKeys.ADD_TAG_CALLBACK.value -> {
                    context?.let { AddTagCallbackHandler(it, pushTracking) }
                }

                callbackName == CallbackKeys.SET_NAMED_USER_CALLBACK.value -> {
                    SetNamedUserCallbackHandler(accountService, pushTracking, pushApiRepository)
                }

                callbackName == CallbackKeys.SEND_EVENT_CALLBACK.value -> {
                    SendEventCallbackHandler(pushTracking)
                }

                callbackName == CallbackKeys.PURCHASE_SUCCESS_CALLBACK.value -> {
                    // The purchase handler is given the activity so it can show the review prompt
                    // over it.
                    context?.let { PurchaseSuccessCallbackHandler(it, webViewActivity) }
                }

                callbackName == CallbackKeys.SCHUFA_SUCCESS_CALLBACK.value -> {
                    context?.let { SchufaSuccessCallbackHandler(it) }
                }

                else -> {
                    // Returning null makes the caller skip both the handler and the activity's
                    // purchase step.
                    Timber.i("CallbackHandler", "callback handler name: $callbackName")
                    null
                }
            }
        }
    }
}
