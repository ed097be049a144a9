/*
 * Drives navigation inside the app's main WebView. Each page event decodes the URL and decides
 * whether it stays in the WebView, goes to an external handler, or moves to a separate dynamic web
 * view screen through the navigation controller. onPageStarted, onPageFinished and
 * doUpdateVisitedHistory run largely the same ordered checks: landing and magazine pages first,
 * then dynamic web view, then the privacy and player-protection pages, then off-domain URLs.
 * shouldOverrideUrlLoading decides on tapped links before they load. The Compose states it writes
 * (progress, no-connection dialog, inline view, navigation bar) let the hosting UI react, and
 * failed loads are appended to the caller's errors list.
 */
package de.brareza.app.webview.utilities

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.FirebaseController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.common.utilities.isUriPathInDomain
import de.brareza.app.common.utilities.uriPathContains
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.tabbar.utilities.TabBarHelper
import de.brareza.app.webview.constants.WebViewConstants
import de.brareza.app.webview.ui.view.exceptions.LoadingException
import de.brareza.app.webview.ui.view.exceptions.SslException
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList

/**
 * Marks the app's own native-view links (de.brareza.app://open_native_view).
 */
private const val FORWARD_APP_LINKS_TO_NATIVE_VIEW_URL_FRAGMENT = "open_native_view"

/**
 * errors is a caller-owned list that this client only appends to. lastLoadingFinished is a private
 * copy, so its updated timestamp never reaches the caller.
 */
class WebViewComposableClient(
    private val context: Context,
    private val pushTracking: PushTrackingImpl,
    private val viewProgress: MutableState<Boolean>,
    private val errors: ArrayList<Pair<Int, String>>,
    private var lastLoadingFinished: Long,
    private val deeplink: Boolean,
    private val noInternetConnectionDialog: MutableState<Boolean>,
    private val inLineWebView: MutableState<Boolean>,
    private val onUrlChanged: (String) -> Unit,
    private val navigationBarState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val accountService: AccountService,
    private val lifecycleOwner: LifecycleOwner,
) :
    WebViewClient() {

    /**
     * Only clears the spinner and logs; the base implementation then handles the handler, which by
     * default cancels the load.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        viewProgress.value = false
        Timber.e(SslException("WebView onReceivedSslError: $error"))
        super.onReceivedSslError(view, handler, error)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        viewProgress.value = false

        // A failure is recorded as (error code, URL of the page currently in the view) only when
        // both are known, so a failed subresource is filed under the page.
        val errorCode = error?.errorCode
        view?.url?.let {
            errorCode?.let { code ->
                errors.add(Pair(code, it))
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val decodedURL = WebViewHelper.decodeUrl(url)
        val deeplinkURL = context.getString(R.string.host_de_deep_links)

        Timber.i("webview url in onPageStarted is $decodedURL")

        super.onPageStarted(view, decodedURL, favicon)
        viewProgress.value = true
        // Landing pages and magazine articles are opened outside the app
        if (decodedURL.contains("/landing-pages/") || decodedURL.contains(
                "/magazin/"
            )
        ) {
            GeneralUtilities(context).openExternalLinks(decodedURL)
            return
        }
        WebViewUtilities.checkingBackActionForDeepLink(context, navController)
        // The raw url is treated as the page being left, so the move to the dynamic web view
        // depends on that page. When the move happens, the remaining checks are skipped.
        if (openingDynamicWebview(url, decodedURL, lifecycleOwner = lifecycleOwner)) {
            return
        }
        if (decodedURL == PagesUrls(context).dataPrivacyUrl || decodedURL == PagesUrls(context).playerProtectionUrl) {
            GeneralUtilities(context).openExternalLinks(decodedURL)
            return
        }
        // Off-domain URLs leave the app unless they are native-view links or the exact error page,
        // or this client serves a deeplink; with deeplink true, any host stays in the WebView.
        if (!decodedURL.isUriPathInDomain(deeplinkURL) && !isANativeViewUrl(decodedURL) && !decodedURL.equals(
                WebViewConstants.errorViewUrl
            ) && !deeplink
        ) {
            GeneralUtilities(context).openExternalLinks(decodedURL)
            return
        }
        // The no-connection dialog is checked only when the URL was not taken as an inline web
        // view URL.
        if (!WebViewUtilities.checkingInlineURLOfWebView(decodedURL, inLineWebView))
            WebViewUtilities.checkErrorDialog(
                decodedURL,
                noInternetConnectionDialog,
            )
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val decodedURLPageFinished = WebViewHelper.decodeUrl(url)
        Timber.i("webview url in onPageFinished is $decodedURLPageFinished")
        super.onPageFinished(view, decodedURLPageFinished)
        viewProgress.value = false
        // Once the logout page has loaded the pending logout is done, so the tabs load their own
        // pages again.
        if (decodedURLPageFinished.contains("logout=true")) {
            GeneralSharedPreferences(context).setCallLogoutUrl(false)
        }
        // Clearing history on a base page stops Back from returning to pages before the tab's
        // root.
        if (TabBarHelper().isBasePage(
                context,
                decodedURLPageFinished
            ) && view != null
        ) {
            view.clearHistory()
        }

        // Sends at most one "webview-open" event per 30 minutes (1000 × 60 × 30 = 1,800,000 ms)
        // per client instance. If lastLoadingFinished starts at 0, the first finished page always
        // sends it.
        if (System.currentTimeMillis() - lastLoadingFinished > 1000L * 60 * 30) {
            lastLoadingFinished = System.currentTimeMillis()
            pushTracking.sendEvent("webview-open")
        }

        if (decodedURLPageFinished.contains("/landing-pages/") || decodedURLPageFinished.contains(
                "/magazin/"
            )
        ) {
            GeneralUtilities(context).openExternalLinks(decodedURLPageFinished)
            return
        }

        WebViewUtilities.checkingBackActionForDeepLink(context, navController)
        // Both arguments are the finished URL, so the decision depends on the page that just
        // loaded.
        if (openingDynamicWebview(
                decodedURLPageFinished,
                decodedURLPageFinished,
                lifecycleOwner = lifecycleOwner
            )
        ) return

        if (decodedURLPageFinished == PagesUrls(context).dataPrivacyUrl || decodedURLPageFinished == PagesUrls(
                context
            ).playerProtectionUrl
        ) {
            GeneralUtilities(context).openExternalLinks(decodedURLPageFinished)
            return
        }
        Timber.i(javaClass.simpleName, decodedURLPageFinished)
        val hostDe = context.getString(R.string.host_de_deep_links)
        // Unlike onPageStarted, the error page is matched with contains, so error URLs with extra
        // parts also stay in the WebView.
        if (!decodedURLPageFinished.isUriPathInDomain(hostDe) && !isANativeViewUrl(
                decodedURLPageFinished
            ) && !decodedURLPageFinished.contains(WebViewConstants.errorViewUrl) && !deeplink
        ) {
            GeneralUtilities(context).openExternalLinks(decodedURLPageFinished)
            return
        }
        WebViewUtilities.checkErrorDialog(
            decodedURLPageFinished,
            noInternetConnectionDialog
        )
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        val decodedUrl = WebViewHelper.decodeUrl(url)
        val deeplinkURL = context.getString(R.string.host_de_deep_links)
        Timber.i("webview url in doUpdateVisitedHistory is $decodedUrl")
        if (decodedUrl.contains("/landing-pages/") || decodedUrl.contains(
                "/magazin/"
            )
        ) {
            GeneralUtilities(context).openExternalLinks(decodedUrl)
            return
        }
        WebViewUtilities.checkingBackActionForDeepLink(context, navController)
        // After the privacy or player-protection page is handed out, the WebView is sent back to
        // the home host so it does not stay on that page.
        if (decodedUrl == PagesUrls(context).dataPrivacyUrl || decodedUrl == PagesUrls(context).playerProtectionUrl) {
            GeneralUtilities(context).openExternalLinks(decodedUrl)
            view?.loadUrl(context.getString(R.string.host_de))
            return
        }
        // The URL is persisted as the current web view URL, except while the Profile destination
        // is shown or when the URL is the login page.
        if (navController.currentDestination?.route.equals(NavItem.Profile.path)
                .not() && decodedUrl != PagesUrls(context).loginWebViewUrl
        ) GeneralSharedPreferences(context).setCurrentWebViewURL(
            decodedUrl
        )
        if (openingDynamicWebview(
                decodedUrl,
                decodedUrl,
                lifecycleOwner = lifecycleOwner
            )
        ) return
        navigationBarState.value =
            TabBarHelper().shouldExcludeUrlFromHistory(context, decodedUrl)
        if (!decodedUrl.isNullOrEmpty()) {
            try {
                // Parsing comes first, so a malformed URL skips every check below and is only
                // logged. The parsed path is what gets tracked as the screen name.
                val parsedUrl = URL(decodedUrl)

                // Here native-view links are passed to openExternalLinks together with off-domain
                // URLs, unless the URL is the exact error page or this is a deeplink session.
                if ((!decodedUrl.isUriPathInDomain(deeplinkURL) || isANativeViewUrl(
                        decodedUrl
                    )) && !decodedUrl.equals(
                        WebViewConstants.errorViewUrl
                    ) && !deeplink
                ) {
                    GeneralUtilities(context).openExternalLinks(decodedUrl)
                    return
                }
                // When configureOpeningOfWebViewURLs takes the URL, screen tracking is skipped.
                if (WebViewUtilities.configureOpeningOfWebViewURLs(
                        decodedUrl,
                        noInternetConnectionDialog
                    )
                ) return
                FirebaseController(context).trackScreenView(
                    parsedUrl.path,
                    WebViewComposableClient::class.java.simpleName
                )
            } catch (e: MalformedURLException) {
                Timber.e(LoadingException("Malformed Url", e), "Invalid URL: %s", url)
            } catch (e: Exception) {
                Timber.e(
                    LoadingException("Unexpected exception", e),
                    "Unexpected error while processing URL: %s",
                    url
                )
            }
        }

        // Gets the raw url after all handling, but every early return above skips it.
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val currentURL = view?.url
        val url = request?.url.toString()
        val deeplinkURL = context.getString(R.string.host_de_deep_links)
        Timber.i("webview url in shouldOverrideUrlLoading is $url")
        val currentURLDecoded = WebViewHelper.decodeUrl(currentURL)
        val urlDecoded = WebViewHelper.decodeUrl(url)

        // A link to the page already shown is swallowed, so tapping it neither reloads nor
        // navigates.
        if (currentURLDecoded == urlDecoded) {
            return true
        }
        // The ticket-history helpers get first claim on the link, and processing stops once either
        // reports it handled.
        if (WebViewHelper.handleCheckingOpenTicketHistory(
                context,
                navController,
                view,
                urlDecoded
            )
        ) return true

        if (WebViewHelper.handleCheckingRefreshTicketHistory(
                context,
                navController,
                view,
                urlDecoded
            )
        ) return true
        if (urlDecoded.isNotEmpty()) {
            // A true result means openExternalLinks took the URL. Otherwise the URL is also passed
            // to viewLinkInNewActivity, whose result is ignored, and processing continues.
            if (GeneralUtilities(context).openExternalLinks(urlDecoded)) return true

            GeneralUtilities(context).viewLinkInNewActivity(urlDecoded)
            WebViewUtilities.checkingBackActionForDeepLink(context, navController)
            // The page the user is leaving decides whether the tapped link opens in the dynamic
            // web view.
            if (openingDynamicWebview(
                    currentURL,
                    urlDecoded,
                    shouldCheckForVerification = true,
                    lifecycleOwner
                )
            ) return true

            navigationBarState.value = TabBarHelper().shouldExcludeUrlFromHistory(
                context,
                urlDecoded
            )
            // The verification page loads in this WebView. The listed identity-service jump paths
            // open externally while the WebView shows the verification page in the meantime.
            val verificationURL = PagesUrls(context).verificationUrl
            if (urlDecoded == verificationURL) {
                view?.loadUrl(urlDecoded)
                return true
            } else if (urlDecoded.uriPathContains(
                    "nect/jump",
                    deeplinkURL
                ) || urlDecoded.uriPathContains(
                    "jump.nect.app",
                    deeplinkURL
                ) || urlDecoded.uriPathContains(
                    "postident.deutschepost",
                    deeplinkURL
                ) || urlDecoded.uriPathContains("simulate/postident/identportal", deeplinkURL)
            ) {
                GeneralUtilities(context).openExternalLinks(urlDecoded)
                view?.loadUrl(verificationURL)
                return true
            } else {
                if (WebViewUtilities.configureOpeningOfWebViewURLs(
                        urlDecoded,
                        noInternetConnectionDialog,
                    )
                ) return true
            }
        }
        // Reached for empty URLs or ones configureOpeningOfWebViewURLs did not take. super then
        // decides, which by default returns false and lets the WebView load the URL.
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Navigation is attempted only when the helper allows it for the current destination and the
     * stored deep-link flag is off. With shouldCheckForVerification, customer-verification URLs
     * fail the first operand, and short-circuiting keeps processToDynamicNavigation from running
     * for them.
     */
    private fun openingDynamicWebview(
        currentURL: String?,
        decodedURL: String,
        shouldCheckForVerification: Boolean = false,
        lifecycleOwner: LifecycleOwner,
    ): Boolean {
        val deeplinkURL = context.getString(R.string.host_de_deep_links)

        if (WebViewHelper.isShouldNotOpenDynamicNavigation(
                navController
            ) && isNotADeepLink()
        ) {
            if (shouldCheckForVerification) {
                return (WebViewHelper.isNotAnCustomerVerificationUrl(
                    decodedURL, deeplinkURL
                ) && processToDynamicNavigation(currentURL, decodedURL, lifecycleOwner))
            }
            return processToDynamicNavigation(currentURL, decodedURL, lifecycleOwner)
        }
        return false
    }

    /**
     * Navigates to the dynamic web view with decodedURL when the page being left is neither a base
     * tab page nor the basket page, and returns true so callers stop. Base pages and the basket
     * keep navigation in the current WebView.
     */
    private fun processToDynamicNavigation(
        currentURL: String?,
        decodedURL: String,
        lifecycleOwner: LifecycleOwner
    ): Boolean {
        if (!TabBarHelper().isBasePage(
                context, currentURL
            ) && currentURL != PagesUrls(context).basketWebViewUrl
        ) {
            WebViewUtilities.processToTheDynamicWebView(
                context,
                decodedURL,
                navController,
                lifecycleOwner
            )
            return true
        }
        return false
    }

    /**
     * An exact, case-sensitive prefix match, so any path or query after open_native_view also
     * counts.
     */
    private fun isANativeViewUrl(webViewUrl: String) =
        webViewUrl.startsWith("de.brareza.app://$FORWARD_APP_LINKS_TO_NATIVE_VIEW_URL_FRAGMENT")

    /**
     * Read from shared preferences on every call, so a change to the stored flag applies to the
     * next page event.
     */
    private fun isNotADeepLink() = !GeneralSharedPreferences(context).getIsDeepLink()
}
