/*
 * Turns a purchase-success callback payload into Adjust events and then asks for an in-app review.
 * handle runs four steps in a fixed order: the FTMP-or-plain purchase event, the one-time
 * first-purchase events, one event per ticket type found, and the review prompt. Ticket types are
 * read from the products array, where each entry's ticket data carries a game id that is compared
 * against keys from CallbackHandlerKeys. Any exception from a step is logged and ends the
 * sequence, so later events and the prompt are skipped.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.app.Activity
import android.content.Context
import com.adjust.sdk.AdjustEvent
import de.brareza.app.common.constants.AdjustConstants.Events
import de.brareza.app.common.utilities.AdjustController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.webview.constants.CallbackHandlerKeys
import de.brareza.app.webview.ui.view.exceptions.PurchaseCallbackException
import org.json.JSONObject
import timber.log.Timber

class ComposablePurchaseSuccessCallbackHandler(
    private val context: Context, private val activity: Activity
) : WebViewComposableCallbackHandler() {
    override fun handle(json: JSONObject?) {
        // Order matters: a malformed payload that throws in an early step also suppresses every
        // later event and the review prompt.
        try {
            trackFTMPPurchase(json)
            trackFirstTimeAppPlayer(json)
            trackTicketTypes(json)
            ComposableAppRatingPromptHandler(context, activity).showUserReviewPrompt()
        } catch (e: Exception) {
            Timber.e(PurchaseCallbackException(e.message))
        }
    }

    private fun trackFTMPPurchase(json: JSONObject?) {
        if (json != null) {
            // Kotlin's toBoolean ignores case, so an FTMP value of "true" or "TRUE" sends FTMP; a
            // missing key, "false" or any other text sends PURCHASE.
            if (!json.has(CallbackHandlerKeys().FTMP) || !json.getString(CallbackHandlerKeys().FTMP)
                    .toBoolean()
            ) {
                sendEvent(Events.PURCHASE)
            } else sendEvent(Events.FTMP)
        }
    }

    @Suppress("LongMethod")
    private fun trackFirstTimeAppPlayer(json: JSONObject?) {
        if (json != null) {
            // getString throws when the order id is missing, so a payload without one aborts here,
            // before the initial-purchase flag is read.
            orderId(json)
            val preferences = GeneralSharedPreferences(context)
            if (preferences.isInitialPurchase()) {
                // The flag is cleared before the events go out, so the first-purchase events are
                // sent only while the stored flag is still true, which is at most once until it is
                // set back.
                preferences.setIsInitialPurchase(false)
                sendEvent(Events.INITIAL_APP_PURCHASE)
                // These checks are independent. For example, a basket with a Lotto ticket and a
                // club product sends INITIAL_APP_PURCHASE, FIRST_PURCHASE_DRAW_BASED and
                // FIRST_PURCHASE_CLUB.
                if (isDrawBasedTicketPresent(json)) sendEvent(Events.FIRST_PURCHASE_DRAW_BASED)
                if (isClubPresent(json)) sendEvent(Events.FIRST_PURCHASE_CLUB)
                if (isIwgPresent(json)) sendEvent(Events.FIRST_PURCHASE_IWG)
            }
        }
    }

    @Suppress("LongMethod")
    private fun trackTicketTypes(json: JSONObject?) {
        if (json != null) {
            orderId(json)
            if (isTicketPresent(json, CallbackHandlerKeys().DBG_LOTTO_NORMAL)) {
                sendEvent(Events.TICKET_LOTTO)
            }
            if (isTicketPresent(json, CallbackHandlerKeys().DBG_EUROJACKPOT)) {
                sendEvent(Events.TICKET_EUROJACKPOT)
            }
            if (isClubPresent(json)) sendEvent(Events.TICKET_CLUB)
            if (isTicketPresent(json, CallbackHandlerKeys().DBG_KENO)) {
                sendEvent(Events.TICKET_KENO)
            }
            if (isTicketPresent(json, CallbackHandlerKeys().DBG_GLUECKSSPIRALE)) {
                sendEvent(Events.TICKET_GLS)
            }
            if (isTicketPresent(json, CallbackHandlerKeys().DBG_FPLUS)) {
                sendEvent(Events.TICKET_FREIHEIT)
            }
            if (isPwfPresent(json)) sendEvent(Events.TICKET_PWF)
            if (isIwgPresent(json)) sendEvent(Events.TICKET_IWG)
            // Either DFL variant, or both together, yields a single TICKET_DFL event.
            if (isTicketPresent(json, CallbackHandlerKeys().DBG_DFL_MEGA) || isTicketPresent(
                    json, CallbackHandlerKeys().DBG_DFL_SINGLE
                )
            ) sendEvent(Events.TICKET_DFL)
            if (isTicketPresent(json, CallbackHandlerKeys().DBG_DOPPELTE_SIEBEN)) {
                sendEvent(Events.TICKET_DSL)
            }
            if (isTicketPresent(json, CallbackHandlerKeys().DBG_TRAUM_HAUS_LOTTERIE)) {
                sendEvent(Events.TICKET_TRAUMHAUSLOTTERIE)
            }
        }
    }

    private fun orderId(data: JSONObject) = data.getString(CallbackHandlerKeys().ORDER_ID)

    /**
     * Scans the products linearly for an exact game id match. An empty products array gives false,
     * while a missing products key, or an entry without ticket data or game id, throws a
     * JSONException.
     */
    private fun isTicketPresent(data: JSONObject, gameId: String): Boolean {
        val items = data.getJSONArray(
            CallbackHandlerKeys().PRODUCTS
        )
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            val ticketData = item.getJSONObject(CallbackHandlerKeys().TICKET_DATA)
            val gameIdValue = ticketData.getString(CallbackHandlerKeys().GAME_ID)
            if (gameIdValue == gameId) {
                return true
            }
        }
        return false
    }

    private fun isClubPresent(data: JSONObject): Boolean {
        val jsonArray = data.getJSONArray(
            CallbackHandlerKeys().PRODUCTS
        )
        for (i in 0 until jsonArray.length()) {
            val product = jsonArray.getJSONObject(i)
            val ticketData = product.getJSONObject(
                CallbackHandlerKeys().TICKET_DATA
            )
            val gameId = ticketData.getString(
                CallbackHandlerKeys().GAME_ID
            )
            // Club products are matched by prefix rather than by equality, so any game id that
            // begins with the club key counts.
            if (gameId.startsWith(CallbackHandlerKeys().DBG_CLUB)) {
                return true
            }
        }
        return false
    }

    private fun isIwgPresent(data: JSONObject) = isTicketPresent(
        data, CallbackHandlerKeys().IWG
    )

    private fun isPwfPresent(data: JSONObject) = isTicketPresent(
        data, CallbackHandlerKeys().PWF_EUROJACKPOT
    ) || isTicketPresent(data, CallbackHandlerKeys().PWF_LOTTO_NORMAL)

    /**
     * Draw-based here also covers both PWF games; club and IWG products do not count.
     */
    private fun isDrawBasedTicketPresent(data: JSONObject) = isTicketPresent(
        data, CallbackHandlerKeys().DBG_LOTTO_NORMAL
    ) || isTicketPresent(data, CallbackHandlerKeys().DBG_EUROJACKPOT) || isTicketPresent(
        data, CallbackHandlerKeys().DBG_KENO
    ) || isTicketPresent(data, CallbackHandlerKeys().DBG_GLUECKSSPIRALE) || isTicketPresent(
        data, CallbackHandlerKeys().DBG_FPLUS
    ) || isTicketPresent(
        data, CallbackHandlerKeys().DBG_DFL_MEGA
    ) || isTicketPresent(
        data, CallbackHandlerKeys().DBG_DFL_SINGLE
    ) || isTicketPresent(data, CallbackHandlerKeys().DBG_DOPPELTE_SIEBEN) || isTicketPresent(
        data, CallbackHandlerKeys().DBG_TRAUM_HAUS_LOTTERIE
    ) || isPwfPresent(data)

    /**
     * Each call builds a new controller and sends the event's token wrapped in an AdjustEvent.
     */
    private fun sendEvent(event: Events) {
        AdjustController(context).trackEvent(AdjustEvent(event.event))
    }
}
