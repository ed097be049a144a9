/*
 * Decides whether links leave the app for an external browser and launches them there, and also
 * checks the device's WebView and supplies version strings, a user agent and a crash filter.
 * openExternalLinks is the entry point for link routing: it ORs four matchers, which compare a
 * link's host with ownUrl or ownDomain and check its path, then vetoes native-view and error-page
 * links before calling forceOpenInExternalBrowser. The only state is those two hosts and the list
 * of exact links, all read from resources when the class is constructed.
 */
package de.brareza.app.common.utilities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.net.toUri
import androidx.webkit.WebViewCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.BuildConfig
import de.brareza.app.R
import de.brareza.app.tabbar.utilities.PagesUrls
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class GeneralUtilities @Inject constructor(@ApplicationContext private val context: Context) :
    BuildInformation {

    /**
     * Only the host part of the host_de resource is kept, so the comparison in
     * isExternalUrlToBeOpenedInExternalBrowser ignores scheme and path.
     */
    private val ownUrl: String = Uri.parse(context.getString(R.string.host_de)).host.orEmpty()
    private val ownDomain: String = context.getString(R.string.host_de_deep_links)

    /**
     * Matched by whole-string equality, so an entry matches only an identical link; an added query
     * string or trailing slash means no match.
     */
    private val internalUrlsToOpenInExternalBrowser = arrayOf(
        PagesUrls(context).dataPrivacyUrl,
        PagesUrls(context).playerProtectionUrl,
        PagesUrls(context).sklUrl,
        PagesUrls(context).nklUrl,
        PagesUrls(context).agbPDFUrl,
        "/ueberuns",
        "/spielteilnahmebetrag",
        "/agb-uebersicht",
        "/agb",
        "/tnb/traumhausverlosung"
    )

    /**
     * Returns true once the link has been handed to forceOpenInExternalBrowser, even if no browser
     * was found, because that method only logs the failure. Returns false when nothing was
     * launched.
     */
    fun openExternalLinks(link: String): Boolean {
        val openInExternalBrowser = isExternalUrlToBeOpenedInExternalBrowser(link) ||
                isInternalUrlToBeOpenedInExternalBrowser(link) ||
                isLandingPageLinkToBeOpenedInExternalBrowser(link) ||
                isDeepLinkToBeForcedOpenAsExternalLinks(link)

        // The vetoes are needed because a native-view link has host open_native_view and the asset
        // error page has no host, so both fail the own-host test and would otherwise count as
        // external.
        return if (openInExternalBrowser && !isNativeView(link) && !isInternalErrorUrl(link)) {
            forceOpenInExternalBrowser(link)
            true
        } else {
            false
        }
    }

    private fun isInternalErrorUrl(link: String) = (link.startsWith("file:///android_asset/error.html"))


    private fun isNativeView(link: String) =  (link.startsWith("de.brareza.app://open_native_view"))

    /**
     * Returns false only when no activity handles the URI; any other exception from startActivity
     * propagates.
     */
    fun viewLinkInNewActivity(link: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, link.toUri()).also {
            // FLAG_ACTIVITY_NEW_TASK is needed because the injected context is the application
            // context, not an activity.
            it.flags = FLAG_ACTIVITY_NEW_TASK
        }
        return try {
            Timber.i("GeneralUtilities: start activity for URL: $link")
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "GeneralUtilities: No Activity found to handle URL: $link")
            false
        }
    }

    /**
     * The empty prefix matches any path, so this is true whenever the link's host is not ownUrl's
     * host (case-insensitively).
     */
    fun isExternalUrlToBeOpenedInExternalBrowser(link: String): Boolean {
        return !link.uriPathStartsWith("", ownUrl)
    }

    fun isLandingPageLinkToBeOpenedInExternalBrowser(link: String): Boolean {
        return link.uriPathStartsWith("/landing-pages/", ownDomain)
    }

    private fun isInternalUrlToBeOpenedInExternalBrowser(link: String): Boolean {
        return link in internalUrlsToOpenInExternalBrowser
    }

    private fun forceOpenInExternalBrowser(link: String) {
        // The selector limits resolution to apps in the browser category, so this app's own
        // deep-link handlers cannot take the URL.
        val openUrlIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        openUrlIntent.data = Uri.parse(link)
        openUrlIntent.flags = FLAG_ACTIVITY_NEW_TASK
        return try {
            Timber.d("GeneralUtilities: Opening in external browser: $link")
            context.startActivity(openUrlIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "GeneralUtilities: No Activity found to handle URL: $link")
        }
    }

    fun checkForSupportedWebView(): Boolean {
        val currentWebViewPackage = WebViewCompat.getCurrentWebViewPackage(context)
        return currentWebViewPackage != null
    }

    /**
     * Checking FEATURE_WEBVIEW first returns false on devices that have no WebView before the
     * provider package is queried.
     */
    fun checkIfThereIsInstalledWebView(): Boolean {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            return false
        }
        val currentWebViewPackage = WebViewCompat.getCurrentWebViewPackage(context)
        return currentWebViewPackage != null
    }

    fun checkIfWebViewIsOutdated(): Boolean {
        val currentWebViewVersion = WebViewCompat.getCurrentWebViewPackage(context)?.versionName
        // A missing or empty versionName counts as not outdated. Otherwise the leading number
        // decides: "108.0.5359.128" gives 108 < 109, so true.
        return !currentWebViewVersion.isNullOrEmpty() && getFirstNumberOfWebViewVersion(currentWebViewVersion) < 109
    }

    /**
     * Returns the first run of digits, or 0 when there is none, so a version string with no digits
     * counts as outdated.
     */
    private fun getFirstNumberOfWebViewVersion(source: String): Int {
        val matcher = java.util.regex.Pattern.compile("\\d+").matcher(source)
        if (matcher.find() && matcher.group(0) != null) return matcher.group(0).toInt()
        return 0
    }

    /**
     * Yields eight digits, an underscore and six digits in the default time zone. Creating the
     * formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    fun convertCurrentTimestampToDateTime(): String {
        val dateTimeformat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        return dateTimeformat.format(Date())
    }

    fun getAppVersionName() = BuildConfig.VERSION_NAME

    override fun appVersion(): String = "${BuildConfig.APPLICATION_ID}/${BuildConfig.VERSION_NAME} build:${BuildConfig.VERSION_CODE}"

    override fun osVersion(): String = "Android ${Build.VERSION.RELEASE} (SDK: ${Build.VERSION.SDK_INT})"

    override fun clientVersion(): String = "ANDROID_${BuildConfig.VERSION_NAME}_${BuildConfig.VERSION_CODE}"

    override fun manufacturerAndModel() = "${Build.MANUFACTURER} ${Build.MODEL}"

    /**
     * The path check is a case-insensitive prefix test, so "/agb" also matches "/agb-uebersicht".
     */
    fun isDeepLinkToBeForcedOpenAsExternalLinks(link: String) = link.uriPathStartsWith(
        "/magazin/",
        ownDomain
    ) ||
                link.uriPathStartsWith("/ueberuns", ownDomain) ||
                link.uriPathStartsWith("/spielteilnahmebetrag", ownDomain) ||
                link.uriPathStartsWith("/agb-uebersicht", ownDomain) ||
                link.uriPathStartsWith("/agb", ownDomain) ||
                link.uriPathStartsWith("/tnb/traumhausverlosung", ownDomain)


    /**
     * Android R and later open the biometric enrollment screen, and older versions fall back to
     * fingerprint enrollment. ActivityNotFoundException is not caught here.
     */
    fun openBiometricSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.startActivity(Intent(Settings.ACTION_BIOMETRIC_ENROLL).addFlags(FLAG_ACTIVITY_NEW_TASK))
        } else {
            context.startActivity(Intent(Settings.ACTION_FINGERPRINT_ENROLL).addFlags(FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * A SocketException is matched only as the throwable or its direct cause. The substring tests
     * read class names from the throwable's own stack trace only, not from its causes, and ignore
     * case.
     */
    fun shouldSuppress(throwable:Throwable?):Boolean{
        if (throwable == null) return false
        val stack = throwable.stackTrace.map { it.className }
        if(throwable is SocketException) return true
        if(throwable.cause is SocketException) return true
        if(stack.any { it.contains("adjust", ignoreCase = true) }) return true
        if(stack.any { it.contains("urbanairship", ignoreCase = true) }) return true
        if(stack.any { it.contains("firebase", ignoreCase = true) }) return true
        if(stack.any { it.contains("EncryptedSharedPreferences", ignoreCase = true) }) return true
        if(stack.any { it.contains("tink", ignoreCase = true) }) return true

        return false
    }

    /**
     * Uses the same manufacturer-and-model text as manufacturerAndModel.
     */
    fun generateUserAgent(): String {
        return "${context.getString(R.string.app_name)}/${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE}) (Android ${Build.VERSION.RELEASE}; ${manufacturerAndModel()})"
    }
}
