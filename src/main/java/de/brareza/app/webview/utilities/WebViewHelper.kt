/*
 * Builds and inspects URLs for the app's WebView screens, and decides when a loaded URL should
 * send the user to the Tickets tab. A single partner-data record is shared by the whole process,
 * and a countdown timer clears it a fixed time after it was last created. The two ticket-history
 * handlers update shared preferences, the shared WebView URL, the given WebView and the navigation
 * controller, and return whether they took over. The attribution helpers read stored Adjust values
 * and replace ignored markers with a fallback.
 */
package de.brareza.app.webview.utilities

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import de.brareza.app.BuildConfig
import de.brareza.app.R
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.constants.PreferencesConstants
import de.brareza.app.common.data.entities.PartnerData
import de.brareza.app.common.data.network.AdjustAttributionIgnoreValues
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.LighthouseClientIdManager
import de.brareza.app.common.utilities.uriPathContains
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.view.SharedWebViewManager
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.webview.constants.WebViewConstants
import de.brareza.app.webview.ui.view.JavaScriptInterface
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.regex.PatternSyntaxException
import timber.log.Timber

object WebViewHelper {

    /**
     * The timer's only effect is in onFinish, which nulls partnerData; createPartnerData cancels
     * and restarts it, so the countdown always runs from the most recent record creation.
     */
    private val timer = object : CountDownTimer(GeneralConstants().maxTimeToCleanPartnerData, GeneralConstants().countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            partnerData = null
        }
    }

    /**
     * Null until createPartnerData runs, and set back to null when the timer finishes.
     */
    var partnerData: PartnerData? = null

    fun appendAppParameter(context: Context, url: String?, accountService: AccountService): String {
        val baseUrl = url ?: context.getString(R.string.host_de)

        // Checking if app-name parameter has been already appended
        if (baseUrl.contains("app-name")) {
            return baseUrl
        }

        val lighthouseClientId = LighthouseClientIdManager(accountService).getOrCreateLighthouseClientId()

        val sessionId = accountService.getSessionId() ?: getSessionId()

        val appNameParam = String.format(
            "app-name=%s&app-version=%s&partnerId=%s&sessionid=%s&lighthouseClientId=%s",
            "de.brareza.app",
            BuildConfig.VERSION_NAME,
            getPartnerId(context),
            sessionId,
            lighthouseClientId
        )

        return if (baseUrl.contains("?")) {
            "$baseUrl&$appNameParam"
        } else {
            "$baseUrl?$appNameParam"
        }
    }

    fun prepareErrorWebViewURL(): String {
        return WebViewConstants.errorViewUrl
    }

    /**
     * From API 30 (R) onward, no storage permission is checked. Below that, both read and write
     * permissions must already be granted. Otherwise only the permission request is launched and
     * nothing is loaded, so the code that registered the launcher handles the result. In the
     * loading branches, the string returned by getBase64StringFromBlobUrl is passed to loadUrl.
     */
    fun downloadPDF(context: Context, url: String, webView: WebView, requestPermissionLauncher: ActivityResultLauncher<Array<String>>) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val b64 : String = JavaScriptInterface(context).getBase64StringFromBlobUrl(url);
                webView.loadUrl(b64);
            }

            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED -> {

                val b64 : String = JavaScriptInterface(context).getBase64StringFromBlobUrl(url);
                webView.loadUrl(b64);
            }

            else -> {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            }
        }
    }

    fun getFileExtensionFromUrl(url: String): String {
        return try {
            if (url.isBlank()) return ""

            val cleanUrl = url
                .substringBefore('#')
                .substringBefore('?')

            val segment = cleanUrl.substringAfterLast('/')

            if (segment.isBlank()) return ""

            if (segment.matches(Regex("[a-zA-Z_0-9.\\-()%]+"))
                .not()) return ""

            segment.substringAfterLast('.', "")
                .lowercase()
        } catch (e: PatternSyntaxException) {
            ""
        } catch (e: StringIndexOutOfBoundsException) {
            ""
        }
    }

    private fun getPartnerId(context: Context): String {
        return context.getString(R.string.partner_id)
    }

    private fun getSessionId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * A null or empty input yields "". If decoding throws, for example on a malformed percent
     * sequence, the error is logged and the undecoded input is returned unchanged.
     */
    fun decodeUrl(url: String?): String {
        return try {
            if (url.isNullOrEmpty()) {
                ""
            } else {
                URLDecoder.decode(url, StandardCharsets.UTF_8.name())
            }
        } catch (e: Exception) {
            Timber.e(e, "Error decoding URL: %s", url)
            url.toString()
        }
    }

    /**
     * Because && binds tighter than ||, the force flag overrides only the route check, not the URL
     * check. The URL must equal one of the two tickets URLs. When it matches, the standard tickets
     * URL is stored as the shared URL even if the T24 URL matched. The decoded URL is still loaded
     * into the view, winning tickets are marked seen, and the force flag is cleared before
     * navigating. Returns true only when it took over.
     */
    fun handleCheckingRefreshTicketHistory(context: Context,
                                           navController: NavHostController,
                                           view: WebView?,
                                           decodedUrl: String) : Boolean {

        val generalSharedPreferences = GeneralSharedPreferences(context)

        return if ((generalSharedPreferences.activeRouteBeforeBasketClicking != NavItem.Tickets.path &&
            generalSharedPreferences.activeRouteBeforeBasketClicking != NavItem.Profile.path ||
                generalSharedPreferences.forceTicketHistoryToRefresh) &&
                (decodedUrl == PagesUrls(context).ticketsWebViewUrl ||
                        decodedUrl == PagesUrls(context).ticketsT24WebViewUrl)) {

            generalSharedPreferences.activeRouteBeforeBasketClicking = NavItem.Tickets.path
            SharedWebViewManager.setUrl(PagesUrls(context).ticketsWebViewUrl, context)
            view?.loadUrl(decodedUrl)
            generalSharedPreferences.markAllWinningTicketsAsSeen()
            generalSharedPreferences.forceTicketHistoryToRefresh = false

            navController.navigate(NavItem.Tickets.path)
            true
        } else {
            false
        }
    }

    /**
     * Same steps as handleCheckingRefreshTicketHistory, but with no force-flag override: the
     * previous route must be neither Tickets nor Profile. The force flag is left untouched.
     */
    fun handleCheckingOpenTicketHistory(context: Context,
                                           navController: NavHostController,
                                           view: WebView?,
                                           decodedUrl: String) : Boolean {

        val generalSharedPreferences = GeneralSharedPreferences(context)

        return if (generalSharedPreferences.activeRouteBeforeBasketClicking != NavItem.Tickets.path &&
            generalSharedPreferences.activeRouteBeforeBasketClicking != NavItem.Profile.path &&
                    (decodedUrl == PagesUrls(context).ticketsWebViewUrl ||
                            decodedUrl == PagesUrls(context).ticketsT24WebViewUrl)) {

            generalSharedPreferences.activeRouteBeforeBasketClicking = NavItem.Tickets.path
            SharedWebViewManager.setUrl(PagesUrls(context).ticketsWebViewUrl, context)
            view?.loadUrl(decodedUrl)
            generalSharedPreferences.markAllWinningTicketsAsSeen()

            navController.navigate(NavItem.Tickets.path)
            true
        } else {
            false
        }
    }

    /**
     * Also returns true when there is no current destination, because a null route differs from
     * both paths.
     */
    fun isShouldNotOpenDynamicNavigation(navController: NavHostController): Boolean {
        return navController.currentDestination?.route != NavItem.ProfileInnerPages.path &&
                navController.currentDestination?.route != NavItem.Basket.path
    }

    /**
     * Returns true only when none of the four path markers is found by uriPathContains for the
     * given own domain.
     */
    fun isNotAnCustomerVerificationUrl(decodedNewUrl: String,
                                        ownDomain: String): Boolean {
        return !decodedNewUrl.uriPathContains(
            "/identitaetspruefung/", ownDomain) &&
                !decodedNewUrl.uriPathContains(
                    "/nect", ownDomain) &&
                !decodedNewUrl.uriPathContains(
                    "postident.deutschepost", ownDomain) &&
                !decodedNewUrl.uriPathContains(
                    "simulate/postident/identportal", ownDomain)
    }

    /**
     * With no partnerId in the URL and a record already present, the existing record is kept and
     * its timer is not restarted. Otherwise a new record replaces it. Missing query parameters
     * become "", and the partner id falls back to the resource value, so a null url with no record
     * yields all-empty fields and the resource id.
     */
    fun createPartnerData(context: Context, url: String?) {
        val uri = url?.let { Uri.parse(it) }
        val partnerIdParam = uri?.getQueryParameter("partnerId")
        if (partnerIdParam.isNullOrEmpty() && partnerData != null) {
            return
        }

        timer.cancel()

        partnerData = PartnerData(
            uri?.getQueryParameter("advertisementId") ?: "",
            uri?.getQueryParameter("marketingId") ?: "",
            "android_app",
            uri?.getQueryParameter("campaignId") ?: "",
            uri?.getQueryParameter("transactionId") ?: "",
            partnerIdParam ?: context.getString(R.string.partner_id),
            uri?.getQueryParameter("affiliateId") ?: "",
            if (DeviceChecking().isTablet()) "tablet" else "mobile"
        )

        timer.start()
    }

    /**
     * A stored network that is empty or contains an ignore marker is replaced by the resource
     * partner id. Because a null value is not treated as ignored, it is returned as null.
     */
    fun getPartnerName(sharedPreferences: SharedPreferences, context: Context): String? {
        val adjustNetworkValue = sharedPreferences.getString(PreferencesConstants().adjustNetwork, "")

        return if (isAttributionIgnoreValues(adjustNetworkValue)) {
            context.getString(R.string.partner_id)
        } else {
            adjustNetworkValue
        }
    }

    /**
     * Same check as getPartnerName, but an ignored value yields null instead of a fallback.
     */
    fun getTnName(sharedPreferences: SharedPreferences): String? {
        val tnNameValue = sharedPreferences.getString(PreferencesConstants().adjustTrackerName, "")

        return if (isAttributionIgnoreValues(tnNameValue)) {
            null
        } else {
            tnNameValue
        }
    }

    /**
     * A null value returns false, since each comparison is "== true". Markers are matched as
     * substrings, so any value containing one, such as a tracker name with an organic marker
     * inside it, counts as ignored.
     */
    private fun isAttributionIgnoreValues(value: String?): Boolean {
        return value?.isEmpty() == true ||
                value?.contains(AdjustAttributionIgnoreValues.UNATTRIBUTED.value) == true ||
                value?.contains(AdjustAttributionIgnoreValues.TEST_LOWER_CASE.value) == true ||
                value?.contains(AdjustAttributionIgnoreValues.TEST_UPPER_CASE.value) == true ||
                value?.contains(AdjustAttributionIgnoreValues.UNTRUSTED_DEVICES.value) == true ||
                value?.contains(AdjustAttributionIgnoreValues.ORGANIC.value) == true
    }
}
