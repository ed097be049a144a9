/*
 * Stores the customer number sent by the web view and sets it as the PushTracking named user, then
 * refreshes push settings on a detached IO coroutine after a delay. A null payload does nothing,
 * and a missing CUSTOMER_NUMBER key makes getString throw before any update.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.push.data.repositories.PushApiRepository
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.webview.constants.CallbackHandlerKeys

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class ComposableSetNamedUserCallbackHandler(
    private val accountViewModel: AccountViewModel,
    private val pushTracking: PushTracking,
    private val pushApiRepository: PushApiRepository,
) : WebViewComposableCallbackHandler() {

    override fun handle(json: JSONObject?) {
        val customerNumber: String? = json?.getString(CallbackHandlerKeys().CUSTOMER_NUMBER)
        customerNumber?.let {
            accountViewModel.setCustomerNumber(it)
            pushTracking.setNamedUser(it)
            // handle returns at once, and nothing here cancels the delayed refresh.
            CoroutineScope(Dispatchers.IO).launch {
                Thread.sleep(30000) // wait 30 s before refreshing the push settings
                pushApiRepository.refreshPushSettings()
            }
        }
    }
}
