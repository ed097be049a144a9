/*
 * Applies a key/value attribute from the payload. Push tracking receives every pair first. When
 * the key equals the customer-number key, the value is also stored in AccountService and, if a
 * context was given, set as the Firebase named user.
 */
package de.brareza.app.webview.ui.view.callback

import android.content.Context
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.FirebaseController
import de.brareza.app.webview.constants.CallbackHandlerKeys
import org.json.JSONObject
import timber.log.Timber

class SetAttributeCallbackHandler(
    private val pushTracking: PushTracking,
    private val context: Context?,
    private val accountService: AccountService
) : CallbackHandler() {

    private val customerNumberKey = "CUSTOMERNUMBER"

    override fun handle(json: JSONObject?) {
        // This runs first, and its getString calls throw on a missing KEY or VALUE, so such
        // payloads never reach handleNamedUser.
        handlePushTracking(json)
        handleNamedUser(json)
    }

    private fun handleNamedUser(json: JSONObject?) {
        if (json != null && json.has(CallbackHandlerKeys().KEY) && json.getString(CallbackHandlerKeys().KEY) == customerNumberKey) {

            Timber.i("SetAttributeCallbackHandler", json.toString())

            val customerNumber = json.getString(CallbackHandlerKeys().VALUE)
            customerNumber?.let {
                accountService.storeCustomerNumber(it)
                // Without a context the customer number is still stored, and only the Firebase
                // step is skipped.
                context?.let { it1 -> FirebaseController(it1).setNamedUser(it) }
            }
        }
    }

    private fun handlePushTracking(json: JSONObject?) {
        val key = json?.getString(CallbackHandlerKeys().KEY)
        val value = json?.getString(CallbackHandlerKeys().VALUE)

        if (key != null && value != null) {
            pushTracking.setAttribute(key, value)
        }
    }
}
