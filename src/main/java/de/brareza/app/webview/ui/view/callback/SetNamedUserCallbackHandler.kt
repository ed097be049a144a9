/*
 * Stores the customer number from the payload and sets it as the push-tracking named user. It then
 * launches a background refresh of push settings and returns without waiting for it.
 */
package de.brareza.app.webview.ui.view.callback

import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.push.data.repositories.PushApiRepository
import de.brareza.app.webview.constants.CallbackHandlerKeys
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

class SetNamedUserCallbackHandler(
    private val accountService: AccountService,
    private val pushTracking: PushTracking,
    private val pushApiRepository: PushApiRepository
) : CallbackHandler() {

    @OptIn(DelicateCoroutinesApi::class)
    override fun handle(json: JSONObject?) {
        // getString throws if the customer-number key is absent. A null payload yields null, so
        // the let block is skipped and nothing is stored.
        val customerNumber = json?.getString(CallbackHandlerKeys().CUSTOMER_NUMBER)
        customerNumber?.let {
            accountService.storeCustomerNumber(customerNumber)
            pushTracking.setNamedUser(customerNumber)
            // Refresh push settings in the background for the new named user
            GlobalScope.async {
                pushApiRepository.refreshPushSettings()
            }
        }
    }
}
