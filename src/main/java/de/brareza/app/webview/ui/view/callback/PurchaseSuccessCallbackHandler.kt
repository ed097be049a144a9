/*
 * Turns a purchase-success message from the web page into Adjust events and then asks for an
 * in-app review. handle runs three trackers in a fixed order. The first sends one event for the
 * purchase kind, the second sends first-purchase events guarded by a shared-preferences flag, and
 * the third sends one event per ticket type found in the products array. Any JSON error stops the
 * remaining steps, including the review prompt, and is only logged; events already sent stay sent.
 */
package de.brareza.app.webview.ui.view.callback

import android.content.Context
import com.adjust.sdk.AdjustEvent
import de.brareza.app.common.constants.AdjustConstants.Events
import de.brareza.app.common.utilities.AdjustController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.webview.constants.CallbackHandlerKeys
import de.brareza.app.webview.ui.view.WebViewActivity
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class PurchaseSuccessCallbackHandler(
    private val context: Context,
    private val webViewActivity: WebViewActivity
) : CallbackHandler() {
    override fun handle(data: JSONObject?) {
        try {
            trackFTMPPurchase(data)
            trackFirstTimeAppPlayer(data)
            trackTicketTypes(data)
            // Reached only when all three trackers finished without throwing.
            AppRatingPromptHandler(context).showUserReviewPrompt(webViewActivity)
        } catch (e: Exception) {
            Timber.e(e, e.message.toString())
        }
    }

    private fun trackFTMPPurchase(data: JSONObject?) {
        if (data != null) {
            // The value is read as a string and parsed with toBoolean, so only the text true, in
            // any case, counts. For example, "TRUE" sends FTMP, "yes" sends PURCHASE, and a
            // missing key also sends PURCHASE.
            val ftmpPurchase: Boolean = if (data.has(CallbackHandlerKeys().FTMP)) {
                data.getString(CallbackHandlerKeys().FTMP).toBoolean()
            } else {
                false
            }

            if (ftmpPurchase) {
                sendEvent(Events.FTMP)
            } else {
                sendEvent(Events.PURCHASE)
            }
        }
    }

    private fun trackFirstTimeAppPlayer(data: JSONObject?) {
        if (data != null) {
            orderId(data)
            // The flag is cleared before the events are sent, so the first-purchase events go out
            // at most once, even if a later product lookup throws.
            if (GeneralSharedPreferences(context).isInitialPurchase()) {
                GeneralSharedPreferences(context).setIsInitialPurchase(false)
                sendEvent(Events.INITIAL_APP_PURCHASE)
                // One purchase can match several categories, each with its own event. For example,
                // a DBG_LOTTO_NORMAL product plus one whose id starts with DBG_CLUB sends
                // INITIAL_APP_PURCHASE, FIRST_PURCHASE_DRAW_BASED and FIRST_PURCHASE_CLUB.
                if (isDrawBasedTicketPresent(data)) {
                    sendEvent(Events.FIRST_PURCHASE_DRAW_BASED)
                }
                if (isClubPresent(data)) {
                    sendEvent(Events.FIRST_PURCHASE_CLUB)
                }
                if (isIwgPresent(data)) {
                    sendEvent(Events.FIRST_PURCHASE_IWG)
                }
            }
        }
    }

    /**
     * Each check scans the whole products array, so each ticket type sends one event however many
     * of its tickets were bought. DFL mega and DFL single share one event.
     */
    private fun trackTicketTypes(data: JSONObject?) {
        if (data != null) {
            orderId(data)
            if (isTicketPresent(data, CallbackHandlerKeys().DBG_LOTTO_NORMAL)) {
                sendEvent(Events.TICKET_LOTTO)
            }
            if (isTicketPresent(data, CallbackHandlerKeys().DBG_EUROJACKPOT)) {
                sendEvent(Events.TICKET_EUROJACKPOT)
            }
            if (isClubPresent(data)) {
                sendEvent(Events.TICKET_CLUB)
            }
            if (isTicketPresent(data, CallbackHandlerKeys().DBG_KENO)) {
                sendEvent(Events.TICKET_KENO)
            }
            if (isTicketPresent(data, CallbackHandlerKeys().DBG_GLUECKSSPIRALE)) {
                sendEvent(Events.TICKET_GLS)
            }
            if (isTicketPresent(data, CallbackHandlerKeys().DBG_FPLUS)) {
                sendEvent(Events.TICKET_FREIHEIT)
            }
            if (isPwfPresent(data)) {
                sendEvent(Events.TICKET_PWF)
            }
            if (isIwgPresent(data)) {
                sendEvent(Events.TICKET_IWG)
            }
            if (isTicketPresent(
                    data,
                    CallbackHandlerKeys().DBG_DFL_MEGA
                ) || isTicketPresent(data, CallbackHandlerKeys().DBG_DFL_SINGLE)
            ) {
                sendEvent(Events.TICKET_DFL)
            }
            if (isTicketPresent(data, CallbackHandlerKeys().DBG_DOPPELTE_SIEBEN)) {
                sendEvent(Events.TICKET_DSL)
            }
            if (isTicketPresent(data, CallbackHandlerKeys().DBG_TRAUM_HAUS_LOTTERIE)) {
                sendEvent(Events.TICKET_TRAUMHAUSLOTTERIE)
            }
        }
    }

    private fun orderId(data: JSONObject): String =
        data.getString(CallbackHandlerKeys().ORDER_ID)

    /**
     * Looks for an exact match on each product's TICKET_DATA object's GAME_ID and returns on the
     * first hit. Every product scanned before the match must have ticket data and a game id, or
     * the lookup throws and handle stops. An empty products array gives false; a missing one
     * throws.
     */
    private fun isTicketPresent(data: JSONObject, gameId: String): Boolean {
        val products: JSONArray = data.getJSONArray(CallbackHandlerKeys().PRODUCTS)
        for (i in 0 until products.length()) {
            val productGameId: String = products.getJSONObject(i)
                .getJSONObject(CallbackHandlerKeys().TICKET_DATA)
                .getString(CallbackHandlerKeys().GAME_ID)
            if (productGameId == gameId) {
                return true
            }
        }

        return false
    }

    private fun isClubPresent(data: JSONObject): Boolean {
        val products: JSONArray = data.getJSONArray(CallbackHandlerKeys().PRODUCTS)
        for (i in 0 until products.length()) {
            val productGameId: String = products.getJSONObject(i)
                .getJSONObject(CallbackHandlerKeys().TICKET_DATA)
                .getString(CallbackHandlerKeys().GAME_ID)
            // Club ids are matched by prefix, not equality, so any game id beginning with DBG_CLUB
            // counts.
            if (productGameId.startsWith(CallbackHandlerKeys().DBG_CLUB)) {
                return true
            }
        }

        return false
    }

    private fun isIwgPresent(data: JSONObject): Boolean =
        isTicketPresent(data, CallbackHandlerKeys().IWG)

    /**
     * Covers both the PWF Eurojackpot and PWF Lotto variants.
     */
    private fun isPwfPresent(data: JSONObject): Boolean =
        isTicketPresent(data, CallbackHandlerKeys().PWF_EUROJACKPOT) ||
                isTicketPresent(data, CallbackHandlerKeys().PWF_LOTTO_NORMAL)

    /**
     * PWF tickets count as draw-based too, but club and IWG tickets do not. Each id rescans the
     * products array.
     */
    private fun isDrawBasedTicketPresent(data: JSONObject): Boolean {
        return isTicketPresent(data, CallbackHandlerKeys().DBG_LOTTO_NORMAL) ||
                isTicketPresent(data, CallbackHandlerKeys().DBG_EUROJACKPOT) ||
                isTicketPresent(data, CallbackHandlerKeys().DBG_KENO) ||
                isTicketPresent(data, CallbackHandlerKeys().DBG_GLUECKSSPIRALE) ||
                isTicketPresent(data, CallbackHandlerKeys().DBG_FPLUS) ||
                isTicketPresent(data, CallbackHandlerKeys().DBG_DFL_MEGA) ||
                isTicketPresent(data, CallbackHandlerKeys().DBG_DFL_SINGLE) ||
                isTicketPresent(data, CallbackHandlerKeys().DBG_DOPPELTE_SIEBEN) ||
                isTicketPresent(data, CallbackHandlerKeys().DBG_TRAUM_HAUS_LOTTERIE) ||
                isPwfPresent(data)
    }

    /**
     * Creates a new AdjustController for every event and passes it the Events entry's event value.
     */
    private fun sendEvent(event: Events) {
        AdjustController(context).trackEvent(AdjustEvent(event.event))
    }
}
