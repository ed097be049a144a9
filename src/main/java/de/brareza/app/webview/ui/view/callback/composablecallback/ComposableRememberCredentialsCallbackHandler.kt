/*
 * Treats a web view remember-credentials payload with a non-blank username as a login, and
 * anything else, including a null payload, as a logout. On login it stores the credentials, device
 * id and remember-me flag, updates the tab badge, and starts the winning-ticket fetch and token
 * check on IO coroutines, then sets the login flags on Main. On logout it clears account data and
 * navigates to the Home route.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.content.Context

import androidx.navigation.NavHostController

import com.adjust.sdk.AdjustEvent

import de.brareza.app.common.constants.AdjustConstants
import de.brareza.app.common.data.GeneralLoginRepository
import de.brareza.app.common.utilities.AdjustController
import de.brareza.app.common.utilities.FirebaseController
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.webview.constants.CallbackHandlerKeys

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import timber.log.Timber

class ComposableRememberCredentialsCallbackHandler (
    private val context: Context,
    private val navHostController: NavHostController,
    private val authViewModel: AuthViewModel,
    private val accountViewModel: AccountViewModel,
    private val generalLoginRepository: GeneralLoginRepository)
    : WebViewComposableCallbackHandler() {

    override fun handle(json: JSONObject?) {
        // optString returns an empty string for a missing key, so an absent username skips the
        // Adjust login event just like a blank one.
        if(json != null && json.optString(CallbackHandlerKeys().REMEMBER_CREDENTIALS_USERNAME).isNotBlank()){
            val adjController = AdjustController(context)
            adjController.trackEvent(AdjustEvent(AdjustConstants.Events.LOGIN.event))
            Timber.i("ComposableRememberCredentialsCallbackHandler", json.getString(CallbackHandlerKeys().REMEMBER_CREDENTIALS_USERNAME))
        }
        // Both values are null only for a null payload, since optString never returns null, so the
        // check below is a null-payload and blank-username test.
        val username = json?.optString(CallbackHandlerKeys().REMEMBER_CREDENTIALS_USERNAME)
        val password = json?.optString(CallbackHandlerKeys().REMEMBER_CREDENTIALS_PASSWORD)

        if(json != null && username != null && username.isNotBlank()) {
            // getString throws JSONException when the device id is absent, ending handle before
            // any credentials are stored.
            val deviceId = json.getString(CallbackHandlerKeys().REMEMBER_DEVICE_ID)
            accountViewModel.setCredentials(username, password, deviceId)
            // optBoolean yields false when the flag is absent or not a boolean.
            val rememberMe = json.optBoolean(CallbackHandlerKeys().REMEMBER_CREDENTIALS_REMEMBER_ME)
            accountViewModel.setRememberMe(rememberMe)
            if (context is TabMainActivity) {
                context.setBadgeForNavigationBar()
            }
            // Each launch gets its own scope, so the ticket fetch and the token check run
            // independently and can finish in either order.
            CoroutineScope(Dispatchers.IO).launch {
                generalLoginRepository.getWinningTickets()
            }
                val controller = FirebaseController(context)
                controller.sendEvent("login_refresh", "ComposableRememberCredentialsCallbackHandler")
            CoroutineScope(Dispatchers.IO).launch {
                authViewModel.checkTokenValidity()
                // The login flags change only after checkTokenValidity returns.
                withContext(Dispatchers.Main){
                    authViewModel._isUserLoggedIn.value = true
                    authViewModel._isBottomSheetVisible.value = false
                }
            }
            Timber.i("ComposableRememberCredentialsCallbackHandler", "Login", json.toString())
            return
        }
        val controller = FirebaseController(context)
        controller.sendEvent("logout", "ComposableRememberCredentialsCallbackHandler")
        Timber.i("ComposableRememberCredentialsCallbackHandler", "Logout", json.toString())
        accountViewModel.logoutUserCleanData()
        navHostController.navigate(NavItem.Home.path)
    }
}
