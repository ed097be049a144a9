/*
 * Builds absolute web page URLs by joining the host string resource with fixed path constants, and
 * holds further path fragments and markers as constants. Each URL property is a getter that reads
 * the resource on every access and appends one companion constant, so nothing is cached and a
 * resource change shows up on the next read. excludedUrls gathers a subset of those getters into a
 * fresh list. The companion constants can also be used on their own, without an instance.
 */
package de.brareza.app.tabbar.utilities

import android.content.Context
import de.brareza.app.R
import javax.inject.Inject

/**
 * Needs only a Context for resource lookup. It has an injected constructor, and RoutingPathsHelper
 * also constructs it directly.
 */
class PagesUrls @Inject constructor(
    private val context: Context
) {

    /**
     * Plain concatenation with no separator. The path constants begin with a slash, so a host
     * resource ending in a slash would give a double slash.
     */
    val resultsWebViewUrl: String
        get() = context.getString(R.string.host_de) + RESULTS_URL

    val ticketsWebViewUrl: String
        get() = context.getString(R.string.host_de) + TICKETS_URL

    val ticketsT24WebViewUrl: String
        get() = context.getString(R.string.host_de) + TICKETS_T24_URL

    val basketWebViewUrl: String
        get() = context.getString(R.string.host_de) + BASKET_URL

    val loginWebViewUrl: String
        get() = context.getString(R.string.host_de) + LOGIN_URL

    val playedTicketsWebViewUrl: String
        get() = context.getString(R.string.host_de) + PLAYED_TICKETS_URL

    val accountSubscriptionsWebViewUrl: String
        get() = context.getString(R.string.host_de) + ACCOUNT_SUBSCRIPTIONS

    val playWithFriendsWebViewUrl: String
        get() = context.getString(R.string.host_de) + PLAY_WITH_FRIENDS

    val payInWebViewUrl: String
        get() = context.getString(R.string.host_de) + PAY_IN

    val payOutWebViewUrl: String
        get() = context.getString(R.string.host_de) + PAY_OUT

    val playerDataWebViewUrl: String
        get() = context.getString(R.string.host_de) + PROFILE_URL

    val paymentMethodsWebViewUrl: String
        get() = context.getString(R.string.host_de) + PAYMENT_METHODS

    val accountHistoryWebViewUrl: String
        get() = context.getString(R.string.host_de) + ACCOUNT_HISTORY

    val accountNotificationWebViewUrl: String
        get() = context.getString(R.string.host_de) + ACCOUNT_NOTIFICATION

    val achievementChallengeWebViewUrl: String
        get() = context.getString(R.string.host_de) + ACHIEVEMENT_CHALLENGE

    val sidebarInstantLotteriesWebViewUrl: String
        get() = context.getString(R.string.host_de) + SIDEBAR_INSTANT_LOTTERIES_LINK

    val dataPrivacyUrl: String
        get() = context.getString(R.string.host_de) + DATA_PRIVACY

    val playerProtectionUrl: String
        get() = context.getString(R.string.host_de) + PLAYER_PROTECTION

    /**
     * LOGOUT is a query on the root path, so this yields the host, a slash and the logout query
     * rather than a separate page path.
     */
    val logoutUrl: String
        get() = context.getString(R.string.host_de) + LOGOUT

    val gluecksrallyeUrl: String
        get() = context.getString(R.string.host_de) + GLUECKSRALLYE_DATA

    val sklUrl: String
        get() = context.getString(R.string.host_de) + SKL

    val nklUrl: String
        get() = context.getString(R.string.host_de) + NKL

    val verificationUrl: String
        get() = context.getString(R.string.host_de) + VERIFICATION_PAGE

    val agbPDFUrl: String
        get() = context.getString(R.string.host_de) + AGB_PDF

    val registrationUrl: String
        get() = context.getString(R.string.host_de) + REGISTRATION_URL

    /**
     * Rebuilt on each access, which calls fifteen getters and so makes fifteen resource lookups.
     * The list can hold equal entries: ticketsWebViewUrl and playedTicketsWebViewUrl resolve to
     * the same path, so callers should not rely on its size or on distinct values.
     */
    val excludedUrls get() = listOf(
        resultsWebViewUrl,
        ticketsWebViewUrl,
        ticketsT24WebViewUrl,
        playedTicketsWebViewUrl,
        accountSubscriptionsWebViewUrl,

        playWithFriendsWebViewUrl,
        payInWebViewUrl,
        payOutWebViewUrl,
        playerDataWebViewUrl,
        paymentMethodsWebViewUrl,
        accountNotificationWebViewUrl,
        accountHistoryWebViewUrl,

        achievementChallengeWebViewUrl,
        sidebarInstantLotteriesWebViewUrl,

        gluecksrallyeUrl,
    )

    /**
     * Compile-time strings usable without an instance. Most start with a slash so they can be
     * appended to the host. The two deeplink values and four of the verification values have no
     * slash, and this class never joins them to the host.
     */
    companion object {

        const val MAGAZINE_PAGE = "/magazin/"
        const val BASKET_URL = "/warenkorb"
        const val BASKET_DEEPLINK_URL = "basket"
        const val PROFILE_URL = "/mein-konto/meine-daten"
        const val PROFILE_DEEPLINK_URL = "/mein-konto"
        const val RESULTS_DEEPLINK_URL = "zahlen-quoten"
        const val RESULTS_URL = "/lottozahlen-quoten"
        const val TICKETS_URL = "/mein-konto/meine-spielscheine"
        const val TICKETS_T24_URL = "/mein-konto/meine-tippscheine"
        const val REGISTRATION_URL = "/registrierung"
        const val LOGIN_URL = "/anmelden"
        // Same value as TICKETS_URL, so ticketsWebViewUrl and playedTicketsWebViewUrl are equal
        // strings.
        const val PLAYED_TICKETS_URL = "/mein-konto/meine-spielscheine"
        const val ACCOUNT_NOTIFICATION = "/mein-konto/benachrichtigungen"
        const val ACCOUNT_HISTORY = "/mein-konto/kontoauszug"
        const val PAYMENT_METHODS = "/mein-konto/zahlungsdaten"
        const val ACCOUNT_SUBSCRIPTIONS = "/mein-konto/dauerscheine-und-abos"
        const val PLAY_WITH_FRIENDS = "/mein-konto/tippgruppen"
        const val PAY_IN = "/mein-konto/einzahlen"
        const val PAY_OUT = "/mein-konto/auszahlen"
        const val ACHIEVEMENT_CHALLENGE = "/gluecksrallye"
        const val FEES_LINK = "/spielteilnahmebetrag"
        const val ABOUT_US = "/ueberuns"
        const val AGB = "/agb"
        const val DATA_PRIVACY = "/datenschutz"
        const val PLAYER_PROTECTION = "/spielerschutz"
        const val PAYMENT_REDIRECT_URL = "/redirect-payment-result"
        const val LANDING_PAGE = "/landing-pages/"
        const val PURCHASE_SUCCESS = "/kauf-erfolgreich"
        const val AGB_GENERAL_LINK = "/agb-uebersicht"
        const val DREAM_HOUSE_CONDITIONS = "/tnb/traumhausverlosung"
        const val AGB_PDF = "/ueberuns/agb"
        const val GLUECKSRALLYE_DATA = "/gluecksrallye/teilnahmebedingungen"
        // Same value as PURCHASE_SUCCESS; changing one does not update the other.
        const val SUCCESS_PURCHASE = "/kauf-erfolgreich"
        // VERIFICATION_PAGE, SKL and NKL end with a slash, so their URLs keep a trailing slash
        // that string comparisons must match.
        const val VERIFICATION_PAGE = "/identitaetspruefung/"
        const val SKL = "/landing-pages/skl/"
        const val NKL = "/landing-pages/nkl/"
        const val SIDEBAR_INSTANT_LOTTERIES_LINK = "/sofortlotterien"
        const val LOGOUT = "/?logout=true"

        // verification flows URLs
        const val VERIFICATION_NECT = "/nect"
        const val VERIFICATION_NECT_DEBUG_PAGE = "nect/jump"
        const val VERIFICATION_NECT_PAGE = "jump.nect.app"
        const val VERIFICATION_DEUTSCHEPOST_PAGE = "postident.deutschepost"
        const val VERIFICATION_DEUTSCHEPOST_DEBUG_PAGE = "simulate/postident/identportal"
        const val EMAIL_VERIFICATION_CODE = "/email-bestaetigen"
        const val EMAIL_VERIFICATION_SUCCESS = "/erfolgreich-registriert"
    }
}
