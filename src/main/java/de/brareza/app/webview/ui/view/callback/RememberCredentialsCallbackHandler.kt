/*
 * Turns a remember-credentials payload into a login or a logout. A non-blank username is tracked
 * as an Adjust login and then stored with the password, device id and remember-me flag, after
 * which a login_refresh event goes to Firebase. Any other payload, including null, sends a logout
 * event and logs the user out through AccountService.
 */
package de.brareza.app.webview.ui.view.callback

import android.content.Context
import com.adjust.sdk.AdjustEvent
import de.brareza.app.common.constants.AdjustConstants
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.AdjustController
import de.brareza.app.common.utilities.FirebaseController
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject
import timber.log.Timber

class RememberCredentialsCallbackHandler(
    private val context: Context,
    private val accountService: AccountService
) : CallbackHandler() {

    override fun handle(json: JSONObject?) {
        // With a null payload the negated isNullOrBlank is false, so neither the Adjust event nor
        // this log runs.
        if (!json?.optString(CallbackHandlerKeys().REMEMBER_CREDENTIALS_USERNAME).isNullOrBlank()) {
            AdjustController(context).trackEvent(AdjustEvent(AdjustConstants.Events.LOGIN.event))
            Timber.i(
                "RememberCredentialsCallbackHandler",
                json?.getString(CallbackHandlerKeys().REMEMBER_CREDENTIALS_USERNAME)
            )
        }

        // A missing username or password key reads as empty, so a payload without a username
        // logs out.
        val username = json?.optString(CallbackHandlerKeys().REMEMBER_CREDENTIALS_USERNAME)
        // A missing password key reads as an empty string and is stored as such.
        val password = json?.optString(CallbackHandlerKeys().REMEMBER_CREDENTIALS_PASSWORD)

        if (username != null && !username.isBlank()) {
            // Unlike the other keys, the device id is read with getString, which throws when the
            // key is absent.
            val deviceId = json?.getString(CallbackHandlerKeys().REMEMBER_DEVICE_ID)
            accountService.storeCredentials(username, password, deviceId)
            // optBoolean gives false for a missing key, and the == true check turns a null from a
            // null payload into false.
            val rememberMe = json?.optBoolean(CallbackHandlerKeys().REMEMBER_CREDENTIALS_REMEMBER_ME)
            accountService.storeRememberMe(rememberMe == true)

            FirebaseController(context)
                .sendEvent("login_refresh", "RememberCredentialsCallbackHandler")
            Timber.i("RememberCredentialsCallbackHandler", "Login")
        } else {
            FirebaseController(context)
                .sendEvent("logout", "RememberCredentialsCallbackHandler")
            Timber.i("RememberCredentialsCallbackHandler", "Logout")
            accountService.logoutUser()
        }
    }
}
