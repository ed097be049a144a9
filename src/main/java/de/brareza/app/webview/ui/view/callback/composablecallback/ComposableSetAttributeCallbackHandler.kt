/*
 * Applies a key/value attribute from the web view: the pair goes to PushTracking first, and when
 * the key is CUSTOMERNUMBER the value is also stored as the customer number and, given a context,
 * set as the Firebase named user.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.content.Context

import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.FirebaseController
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.webview.constants.CallbackHandlerKeys

import org.json.JSONObject

import timber.log.Timber

class ComposableSetAttributeCallbackHandler(
    private val pushTracking: PushTracking,
    private val context: Context?,
    private val accountViewModel: AccountViewModel
) : WebViewComposableCallbackHandler() {

    private val customerNumberKey = "CUSTOMERNUMBER"
    override fun handle(json: JSONObject?) {
        // getString throws JSONException for a non-null payload lacking KEY or VALUE, so such a
        // payload stops here and handleNamedUser never runs.
        handlePushTracking(json)
        handleNamedUser(json)
    }

    private fun handleNamedUser(json: JSONObject?) {
        if(json != null &&
            json.has(CallbackHandlerKeys().KEY) &&
            json.getString(CallbackHandlerKeys().KEY) == customerNumberKey
        )
        {
            Timber.i("ComposableSetAttributeCallbackHandler",json.toString())
            val customerNumber: String? = json.getString(CallbackHandlerKeys().VALUE)
            customerNumber?.let {
                accountViewModel.setCustomerNumber(it)
                // With a null context the customer number is still stored, but no Firebase named
                // user is set.
                context?.let {
                    FirebaseController(context).setNamedUser(customerNumber)
                }
            }
        }
    }

    private fun handlePushTracking(json: JSONObject?) {
        val key = json?.getString(CallbackHandlerKeys().KEY)
        val value = json?.getString(CallbackHandlerKeys().VALUE)
        if(key !== null && value !== null) {
            pushTracking.setAttribute(key, value)
        }
    }
}
