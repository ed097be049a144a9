package de.brareza.app.webview.constants

/**
 * String keys read from web callback payloads; the values must match what the web page sends.
 */
class CallbackHandlerKeys {

    // openedView event
    val OPENED_VIEW_VIEW = "view"

    // Remember Credentials event
    val REMEMBER_CREDENTIALS_USERNAME = "username"
    /**
     * Password and remember-me arrive with the username in the same remember-credentials payload.
     */
    val REMEMBER_CREDENTIALS_PASSWORD = "password"
    val REMEMBER_CREDENTIALS_REMEMBER_ME = "rememberMe"
    val REMEMBER_DEVICE_ID = "deviceId"

    // Registration event
    val FTMP = "ftmp"
    /**
     * The order id is read from the registration payload.
     */
    val ORDER_ID = "orderId"

    // Purchase success event
    val PRODUCTS = "products"
    /**
     * Products and ticket data are read from the purchase success payload.
     */
    val TICKET_DATA = "ticketData"

    // BasketSize state changed event
    val GAME_ID = "gameId"

    // Game Id Constants
    val DBG_LOTTO_NORMAL = "dbg.lotto.normal"
    /**
     * Game ids reported by basket size events; the "dbg" and "pwf" prefixes must match the
     * incoming strings exactly.
     */
    val DBG_EUROJACKPOT = "dbg.eurojackpot"
    val DBG_KENO = "dbg.keno"
    val DBG_GLUECKSSPIRALE = "dbg.gluecksspirale"
    val DBG_FPLUS = "dbg.freiheitplus"
    val DBG_DREAMHOUSE = "dbg.traumhausverlosung"
    val DBG_DFL_MEGA = "dbg.dflmega"
    val DBG_DFL_SINGLE = "dbg.dflsingle"
    val DBG_DOPPELTE_SIEBEN = "dbg.deutschesportlotterie"
    val DBG_TRAUM_HAUS_LOTTERIE = "dbg.traumhauslotterie"
    val DBG_CLUB = "dbg.club"
    val PWF_EUROJACKPOT = "pwf.eurojackpot"
    val PWF_LOTTO_NORMAL = "pwf.lotto.normal"

    // IWG event
    val IWG = "iwg"

    // Achievement Challenge total Placeholder and badge event
    val NAME = "name"
    val TAG = "tag"

    // Set Attribute event
    val KEY = "key"
    val VALUE = "value"

    // Purchase success and set named user event
    val CUSTOMER_NUMBER = "customerNumber"
    val TYPE = "type"

    // Registration event
    val LEAD_REGISTRATION = "LEAD"
}
