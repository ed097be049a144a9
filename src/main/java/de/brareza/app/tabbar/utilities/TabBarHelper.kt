/*
 * Ties the bottom tab bar of a Navigation Compose host to one shared WebView and to flags kept in
 * GeneralSharedPreferences. Tab taps, soft-key back presses, deep-link returns, logout and
 * achievement openings all follow the same steps: update the saved current WebView URL and the
 * route in activeRouteBeforeBasketClicking, point SharedWebViewManager at a URL, then navigate the
 * NavHostController to a NavItem route. Classifiers such as isBasePage, isHomeUrl and
 * isInnerProfile read that saved URL to choose what a back press does. The class has no fields, so
 * all shared state sits in preferences and in SharedWebViewManager.
 */
package de.brareza.app.tabbar.utilities

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.navigation.NavHostController

import de.brareza.app.R
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.UnleashUrls
import de.brareza.app.tabbar.constants.ProductIdentifier
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.view.SharedWebViewManager
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.webview.utilities.WebViewHelper

/**
 * Because the class keeps no state, new instances can be made freely, as shouldCloseApp and the
 * back handlers do with TabBarHelper().
 */
class TabBarHelper {

    /**
     * Prefixes path with the host_de string resource and lets WebViewHelper.appendAppParameter add
     * the app parameters. It then turns every '|' in the whole result into %7C, including pipes
     * inside the appended parameters. For example, path "/x|y" becomes host + "/x%7Cy" followed by
     * the parameters. A null or empty path passes null to the helper, so that helper decides the
     * base URL.
     */
    fun preparingURL(
        context: Context,
        path: String?,
        accountService: AccountService
    ): String {
        return if (!path.isNullOrEmpty()) {
            WebViewHelper.appendAppParameter(
                context,
                context.getString(R.string.host_de) + path,
                accountService
            ).replace("|", "%7C")
        } else {
            WebViewHelper.appendAppParameter(context, null, accountService).replace("|", "%7C")
        }
    }

    /**
     * Builds host plus path with no app parameters. With a path, only the pipes in the path are
     * encoded. Without one, the host string itself is encoded. isBackProductScreen compares its
     * output by exact equality, so it must match the WebView URL character for character.
     */
    fun preparingURLWithoutParam(
        context: Context,
        path: String?
    ): String {
        return if (!path.isNullOrEmpty()) {
            context.getString(R.string.host_de) + path.replace("|", "%7C")
        } else {
            context.getString(R.string.host_de).replace("|", "%7C")
        }
    }

    /**
     * True when the URL is in PagesUrls.excludedUrls. It is also true when the URL contains the
     * host and all five markers app-version, app-name, partnerId, lighthouseClientId and
     * sessionid. These are case-sensitive substring tests, so a marker counts wherever it appears
     * in the URL.
     */
    fun shouldExcludeUrlFromHistory(context: Context, url: String): Boolean {
        val pagesUrls = PagesUrls(context)
        return url in pagesUrls.excludedUrls
                || (url.contains(context.getString(R.string.host_de))
                && url.contains("app-version")
                && url.contains("app-name")
                && url.contains("partnerId")
                && url.contains("lighthouseClientId")
                && url.contains("sessionid"))
    }

    /**
     * Clears the saved WebView URL, its history and several one-time flags. Every write goes
     * through a fresh GeneralSharedPreferences object, so the order of the calls matters only for
     * the final branch.
     */
    fun resetWebViewHistoryAndLinks(context: Context) {
        GeneralSharedPreferences(context).currentWebViewURL = ""
        GeneralSharedPreferences(context).isLoadedTheSavedWebViewUrl = false
        GeneralSharedPreferences(context).clearWebViewUrlsHistory()
        GeneralSharedPreferences(context).theFirstLoginWinningTickets = false
        GeneralSharedPreferences(context).isProfileLoginSettings = false
        GeneralSharedPreferences(context).clickedProfileInnerUrl = ""
        GeneralSharedPreferences(context).activeRouteBeforeBasketClicking = ""
        //reset the gifts
        GeneralSharedPreferences(context).clearAchievementChallengeGifts()
        GeneralSharedPreferences(context).theFirstLoginAchievementChallengeGifts = false
        //reset settings page
        GeneralSharedPreferences(context).clickedSidebarInnerUrl = ""
        //reset callLogoutUrl
        GeneralSharedPreferences(context).callLogoutUrl = false
        //reset the theBackTriggerOn for cold start
        GeneralSharedPreferences(context).theBackTriggerOn = false
        GeneralSharedPreferences(context).clickedAchievement = false
        // onBackActionSoftKeys sets this flag when it moves the task to the back. In that case the
        // frontend communication flag stays true and the background flag is used up. Any other
        // reset marks communication as not initialized, and onBottomNavigationItemAction then
        // ignores taps until the flag is set again.
        if (GeneralSharedPreferences(context).inTheBackgroundByClickingSoftKey) {
            GeneralSharedPreferences(context).communicationInitializedWithCaraFrontend = true
            GeneralSharedPreferences(context).inTheBackgroundByClickingSoftKey = false
        } else {
            GeneralSharedPreferences(context).communicationInitializedWithCaraFrontend = false
        }
    }

    /**
     * True when the saved URL equals the results, tickets, T24 or logout URL, or when it passes
     * isHomeUrl. It is also true on the Profile route whatever the URL is. Finally, it is true on
     * any of the four tab routes while the saved URL is null or empty. Example: route Home with
     * saved URL "" gives true, while route Home with a saved product URL gives false unless
     * isHomeUrl matches that URL.
     */
    fun isHomePage(context: Context, currentRoute: String): Boolean {

        return (
                GeneralSharedPreferences(context).currentWebViewURL == PagesUrls(context).resultsWebViewUrl
                        || GeneralSharedPreferences(context).currentWebViewURL == PagesUrls(context).ticketsWebViewUrl
                        || GeneralSharedPreferences(context).currentWebViewURL == PagesUrls(context).ticketsT24WebViewUrl
                        || GeneralSharedPreferences(context).currentWebViewURL == PagesUrls(context).logoutUrl
                        || isHomeUrl(context, GeneralSharedPreferences(context).currentWebViewURL)
                        || currentRoute == NavItem.Profile.path ||
                        (
                                (

                                        currentRoute == NavItem.Home.path
                                                || currentRoute == NavItem.Tickets.path
                                                || currentRoute == NavItem.Results.path
                                                || currentRoute == NavItem.Profile.path
                                                )
                                        && GeneralSharedPreferences(context).currentWebViewURL.isNullOrEmpty()
                                )
                )

    }

    /**
     * Clears the saved URL and its loaded flag before pointing the shared WebView at the host
     * root. It records Home as the active route, navigates there, and only then raises the refresh
     * flag for the base bottom-bar item.
     */
    fun resetToHomePage(context: Context, navController: NavHostController) {

        GeneralSharedPreferences(context).isLoadedTheSavedWebViewUrl = false
        GeneralSharedPreferences(context).currentWebViewURL = ""
        SharedWebViewManager.setUrl(context.getString(R.string.host_de), context)

        GeneralSharedPreferences(context).activeRouteBeforeBasketClicking =
            NavItem.Home.path
        navController.navigate(
            NavItem.Home.path
        )
        GeneralSharedPreferences(context).theBaseItemBottomBarNeedsRefresh = true

    }


    /**
     * Expects items in the order Home, Results, Tickets, Profile, with at least four entries; a
     * shorter list throws for the tab routes. An icon is shown as selected only when
     * activeLastItem equals that tab's route. Example: item Tickets with activeLastItem Home
     * returns items[2].unselectedIcon. Any other item falls back to the first entry's selected
     * icon.
     */
    fun getTabIcon(
        item: NavItem,
        items: List<NavItem>,
        activeLastItem: String
    ): Int {
        return when {
            item.path == NavItem.Home.path ->
                if (activeLastItem == NavItem.Home.path) items[0].selectedIcon else items[0].unselectedIcon

            item.path == NavItem.Results.path ->
                if (activeLastItem == NavItem.Results.path) items[1].selectedIcon else items[1].unselectedIcon

            item.path == NavItem.Tickets.path ->
                if (activeLastItem == NavItem.Tickets.path) items[2].selectedIcon else items[2].unselectedIcon

            item.path == NavItem.Profile.path ->
                if (activeLastItem == NavItem.Profile.path) items[3].selectedIcon else items[3].unselectedIcon


            else -> items[0].selectedIcon
        }
    }

    /**
     * True only on the Privacy, PushSettings and BiometricSettings routes. A null current
     * destination compares unequal to all three and gives false.
     */
    fun isTabletNativeScreen(navController: NavHostController): Boolean {
        return (
                navController.currentDestination?.route == NavItem.Privacy.path
                        || navController.currentDestination?.route == NavItem.PushSettings.path
                        || navController.currentDestination?.route == NavItem.BiometricSettings.path
                )

    }

    /**
     * The empty string means "no title". It is returned on the home page and on every route other
     * than PushSettings.
     */
    fun getNotificationScreenTitle(
        isHome: Boolean,
        currentRoute: String,
    ): String {

        return if (
            !isHome && currentRoute == NavItem.PushSettings.path
        )  NavItem.PushSettings.title else ""


    }



    /**
     * Handles a tab tap. It records the tab as the active route, tracks the click, shows loading
     * and clears the WebView history. It then sets the saved URL for the tab, navigates the
     * NavController and loads the matching URL in the shared WebView.
     */
    fun onBottomNavigationItemAction(
        context: Context,
        item: NavItem,
        navController: NavHostController,
        lighthouseViewModel: LighthouseViewModel
    ) {

        val preferences = GeneralSharedPreferences(context)

        // Taps are dropped completely until communicationInitializedWithCaraFrontend is true;
        // resetWebViewHistoryAndLinks can clear this flag.
        if (preferences.communicationInitializedWithCaraFrontend) {

            preferences.activeRouteBeforeBasketClicking = item.path
            clickOnItemLightHouseEvent(item, lighthouseViewModel)
            SharedWebViewManager.setLoadingState(true)
            // Opening the Tickets tab marks every winning ticket as seen before anything loads.
            if (item == NavItem.Tickets) {
                preferences.markAllWinningTicketsAsSeen()
            }
            //clear the webViewHistory
            preferences.clearWebViewUrlsHistory()
            //set the currentWebViewURL when choosing the bottom bar item

            when (item.path) {
                // For Home, the saved URL becomes "" while the WebView loads the host root. This
                // matches isHomePage, which treats an empty URL on a tab route as home. Items
                // outside these four routes leave the saved URL unchanged.
                NavItem.Results.path -> {

                    preferences.currentWebViewURL = PagesUrls(context).resultsWebViewUrl
                }

                NavItem.Tickets.path -> {
                    // Tickets forces the ticket history to refresh; Profile turns that request
                    // off.
                    preferences.forceTicketHistoryToRefresh = true
                    preferences.currentWebViewURL = PagesUrls(context).ticketsWebViewUrl
                }

                NavItem.Home.path -> {
                    preferences.currentWebViewURL = ""
                }

                NavItem.Profile.path -> {
                    preferences.forceTicketHistoryToRefresh = false
                    preferences.currentWebViewURL = PagesUrls(context).loginWebViewUrl
                }


            }
            // Any item outside the four tabs, such as Basket, maps to an empty string. That empty
            // string is then passed to SharedWebViewManager.navigate.
            val url =
                when (item.path) {
                    NavItem.Home.path -> {
                        context.getString(R.string.host_de)
                    }

                    NavItem.Results.path -> PagesUrls(context).resultsWebViewUrl

                    NavItem.Tickets.path -> PagesUrls(context).ticketsWebViewUrl

                    NavItem.Profile.path -> PagesUrls(context).loginWebViewUrl

                    else -> {
                        ""
                    }
                }
            if (item.path == NavItem.Profile.path ) {
                navController.navigate(item.path)
                SharedWebViewManager.navigate(url, context)


            } else {
                navController.navigate(item.path)
                SharedWebViewManager.navigate(url, context)
            }

        }
    }

    /**
     * A null URL gives false. Any URL containing "logout" or "anmelden" anywhere counts as home.
     * So does a URL on the host that carries app-version, partnerId, app-name, lighthouseClientId
     * and sessionid. The smart cast lets url be used directly once the first safe call has
     * returned true.
     */
    fun isHomeUrl(context: Context, url: String?): Boolean {
        return (
                url?.contains("logout") == true
                        || url?.contains("anmelden") == true
                        || (url?.contains(context.getString(R.string.host_de)) == true
                        && url.contains("app-version")
                        && url.contains("partnerId")
                        && url.contains("app-name")
                        && url.contains("lighthouseClientId")
                        && url.contains("sessionid"))
                )
    }


    /**
     * Cases are checked in order and the first match wins. A null or blank URL, the bare host, or
     * the host with one trailing slash are base pages. So is any URL whose parsed path is "/" or
     * empty, whatever its host or query. The tab URLs are base pages too. Product URLs from
     * UnleashUrls are not, and this test comes before the login test. Anything else is a base page
     * only if it carries app-version, app-name and partnerId.
     */
    fun isBasePage(context: Context, url: String?): Boolean {
        val baseUrl = context.getString(R.string.host_de)

        if (url.isNullOrBlank()) {
            return true
        }

        val uri = Uri.parse(url)

        return when {
            url == baseUrl -> true
            url == "$baseUrl/" -> true
            // This case is decided by the path alone. For example, a host URL with only a query
            // string and no path returns true here, before any product check runs.
            uri.path == "/" -> true
            uri.path.isNullOrEmpty() -> true

            (url == PagesUrls(context).resultsWebViewUrl
                    || (url == PagesUrls(context).ticketsWebViewUrl
                    || (url == PagesUrls(context).ticketsT24WebViewUrl)
                    )) -> true

            // product pages are not base pages
            url.contains(UnleashUrls(context).lottoWebViewUrl)
                    || url.contains(UnleashUrls(context).euroJackpotWebViewUrl) -> false

            url.contains(
                PagesUrls.LOGIN_URL
            ) -> true

            else -> (url.contains("app-version")
                    && url.contains("app-name")
                    && url.contains("partnerId"))
        }

    }


    /**
     * Sets callLogoutUrl first; resetWebViewHistoryAndLinks later sets it back to false. It then
     * tracks "profile-logout", clears the account data and navigates Home. authViewModel.logout()
     * is called last, after the badge refresh.
     */
    fun logoutFromNative(
        navController: NavHostController,
        context: Context,
        lighthouseViewModel: LighthouseViewModel, authViewModel: AuthViewModel,
        accountViewModel: AccountViewModel
    ) {
        GeneralSharedPreferences(context).callLogoutUrl = true
        lighthouseViewModel.trackClick("profile-logout")
        accountViewModel.logoutUserCleanData()
        GeneralSharedPreferences(context).isLoadedTheSavedWebViewUrl = false
        GeneralSharedPreferences(context).activeRouteBeforeBasketClicking =
            NavItem.Home.path
        navController.navigate(
            NavItem.Home.path
        )
        // The badge refresh only happens when the context is the activity itself; any other
        // context skips it without error.
        if (context is TabMainActivity) {
            context.setBadgeForNavigationBar()
        }
        authViewModel.logout()
    }

    /**
     * True when the URL contains any product route (case-insensitive), or exactly equals host +
     * club route + "/" + one of the saved club sub paths. It is false when the URL is exactly the
     * club root. Example: a URL equal to preparingURLWithoutParam(context, productPodApi) returns
     * false even though it contains a product route. The same root with a query or trailing slash
     * is not equal, so it can return true. A null URL gives false.
     */
    fun isBackProductScreen(viewUrl: String?, context: Context): Boolean {
        val preferences = GeneralSharedPreferences(context)

        val productPodApi = RoutingPathsHelper(context).getRouteForGameId(ProductIdentifier.GameId.DBG_CLUB.id, false)
        val lotterySubPaths = listOf("")


        val lotteryClubsSubPaths = preferences.lotteryClubsSubPaths
        val routeList = RoutingPathsHelper(context).getAllProductPaths()

        val containsProductPod =
            viewUrl?.let { url -> routeList.any { url.contains(it, ignoreCase = true) } }
                ?: false


        val isInnerStaticProduct =
            viewUrl?.contains("zahlen-quoten", ignoreCase = true) == true &&
                    routeList.any { viewUrl.contains(it, ignoreCase = true) }


        val isInnerSubProduct =
            viewUrl?.let { url -> lotterySubPaths.any { url.contains(it, ignoreCase = true) } }
                ?: false

        // Each sub path is turned into a full URL by preparingURLWithoutParam, so pipes become
        // %7C. The comparison is exact and case-sensitive, unlike the contains checks above.
        val isOnClubsSubPath = viewUrl?.let { url ->
            lotteryClubsSubPaths.any { subPath ->
                url == preparingURLWithoutParam(context, "$productPodApi/$subPath")
            }
        } ?: false

        val isRootProductPath =
            viewUrl == preparingURLWithoutParam(context, productPodApi)

        return (containsProductPod || isOnClubsSubPath) && !isRootProductPath
    }


    /**
     * Case-sensitive substring match against the eight PagesUrls constants; a null URL gives
     * false.
     */
    fun isInnerProfile(savedUrl: String?): Boolean {
        return savedUrl?.let { url ->
            listOf(
                PagesUrls.PROFILE_URL,
                PagesUrls.PLAY_WITH_FRIENDS,
                PagesUrls.PAYMENT_METHODS,
                PagesUrls.PAY_IN,
                PagesUrls.PAY_OUT,
                PagesUrls.ACCOUNT_NOTIFICATION,
                PagesUrls.ACCOUNT_HISTORY,
                PagesUrls.ACCOUNT_SUBSCRIPTIONS
            ).any { url.contains(it) }
        } ?: false
    }

    /**
     * True if the URL contains any main product path, ignoring case. A null URL or an empty path
     * list gives false.
     */
    fun isMainProductPath(context: Context,url: String?): Boolean {
        val mainProductPaths = RoutingPathsHelper(context).getMainProductPaths()

        return mainProductPaths.any { path ->
            url?.contains(path, ignoreCase = true) == true
        }
    }

    /**
     * The first match wins: tickets, then results, then profile, then basket, and everything else
     * maps to Home. Example: a link that contains both a results path and a tickets path maps to
     * Tickets.
     */
    fun getNavHostFromTheLink(link: String): String {

        return when {

            (link.contains(PagesUrls.TICKETS_URL) || link.contains(PagesUrls.TICKETS_T24_URL)
                    ) -> {
                NavItem.Tickets.path
            }

            ((link.contains(PagesUrls.RESULTS_URL) || link.contains(PagesUrls.RESULTS_DEEPLINK_URL))) -> {
                NavItem.Results.path
            }

            ((link.contains(PagesUrls.PROFILE_DEEPLINK_URL)) &&
                    (((!link.contains(PagesUrls.TICKETS_URL)) || (!link.contains(PagesUrls.TICKETS_T24_URL))))) -> {
                NavItem.Profile.path
            }

            (link.contains(PagesUrls.BASKET_URL) || link.contains(PagesUrls.BASKET_DEEPLINK_URL)) -> {
                NavItem.Basket.path
            }

            else -> NavItem.Home.path
        }
    }

    /**
     * Finishes the current activity and clears the saved URL. It points the shared WebView at the
     * host before starting the given intent; the callers shown pass a new TabMainActivity intent.
     */
    fun backActionForDeepLink(
        context: Context, navController: NavHostController,
        activity: TabMainActivity,
        intent: Intent
    ) {

        activity.finish()

        GeneralSharedPreferences(context).currentWebViewURL = ""
        SharedWebViewManager.setUrl( context.getString(R.string.host_de), context)
        context.startActivity(intent)

        // If the NavController still has a destination, it navigates Home and clears
        // theBackTriggerOn. Otherwise it sets theBackTriggerOn to true for code that reads it;
        // resetWebViewHistoryAndLinks clears it back to false.
        if (navController.currentDestination != null) {
            navController.navigate(
                NavItem.Home.path
            )
            GeneralSharedPreferences(context).theBackTriggerOn = false

        } else {
            GeneralSharedPreferences(context).theBackTriggerOn = true
        }

    }



    /**
     * Handles a back press by checking the saved URL against cases in order, and the first match
     * wins. A verification page goes to Tickets. Purchase-success and email-verification pages go
     * Home and drop any pending deep link. The registration page goes Home. Base pages move the
     * app to the background. Everything else goes to the deep-link handlers or the normal back
     * handlers. After any case, clickedAchievement is cleared, so it affects one back press only.
     */
    fun onBackActionSoftKeys(context: Context, navController: NavHostController) {
        val isProfile = (navController.currentDestination?.route == NavItem.Profile.path)
        val isPrivacy = (navController.currentDestination?.route == NavItem.Privacy.path)
        val isBiometricSettings = (navController.currentDestination?.route == NavItem.BiometricSettings.path)
        val isPushSettings =  (navController.currentDestination?.route == NavItem.PushSettings.path)

        val url = GeneralSharedPreferences(context).currentWebViewURL

        when {

            // A null saved URL makes each of these safe-call tests evaluate to false, so it falls
            // through to the later cases.
            url?.contains(
                GeneralConstants().verificationKey
            ) ?: false -> {
                GeneralSharedPreferences(context).currentWebViewURL = PagesUrls(context).ticketsWebViewUrl
                SharedWebViewManager.setUrl(PagesUrls(context).ticketsWebViewUrl, context)
                navController.navigate(
                    NavItem.Tickets.path
                )
            }

            url?.contains(PagesUrls.PURCHASE_SUCCESS) ?: false ||
                    url?.contains(
                        PagesUrls.EMAIL_VERIFICATION_CODE
                    ) ?: false ||
                    url?.contains(
                        PagesUrls.EMAIL_VERIFICATION_SUCCESS
                    ) ?: false-> {

                GeneralSharedPreferences(context).activeRouteBeforeBasketClicking =
                    NavItem.Home.path

                GeneralSharedPreferences(context).currentWebViewURL = ""
                SharedWebViewManager.setUrl( context.getString(R.string.host_de), context)
                navController.navigate(
                    NavItem.Home.path
                )
                // drop a pending deep link
                if (GeneralSharedPreferences(context).deepLink.isNullOrEmpty()
                        .not()
                ) {
                    GeneralSharedPreferences(context).deepLink = ""
                }
            }

            url == PagesUrls(context).registrationUrl -> {
                GeneralSharedPreferences(context).currentWebViewURL = ""
                SharedWebViewManager.setUrl( context.getString(R.string.host_de), context)
                GeneralSharedPreferences(context).activeRouteBeforeBasketClicking =
                    NavItem.Home.path
                navController.navigate(
                    NavItem.Home.path
                )
            }

           // The app is not sent to the background right after openAchievementChallengePage has
           // set clickedAchievement. inTheBackgroundByClickingSoftKey is set so that
           // resetWebViewHistoryAndLinks keeps the communication flag true. moveTaskToBack(true)
           // keeps the task alive instead of finishing it.
           shouldCloseApp(context, url, isProfile, isPrivacy, isBiometricSettings, isPushSettings) && !GeneralSharedPreferences(context).clickedAchievement -> {
                GeneralSharedPreferences(context).inTheBackgroundByClickingSoftKey = true
                if (context is TabMainActivity) {
                    context.moveTaskToBack(true)
                }
            }
            else -> {
                // A pending deep link takes priority. Next, a NavController with no destination is
                // treated as a cold start. Only after both checks does the normal history-based
                // handling run.
                val isDeepLink = GeneralSharedPreferences(context).deepLink.isNullOrEmpty().not()

                when {
                    isDeepLink -> handleDeepLinkBackAction(context, navController)
                    navController.currentDestination == null -> handleDeepLinkBackActionColdStart(context, navController)
                    else -> handleBackForNonDeepLinkCase(context, navController, url)
                }
            }
        }

        // Reset achievement click state
        if (GeneralSharedPreferences(context).clickedAchievement) {
            GeneralSharedPreferences(context).clickedAchievement = false
        }
    }
    /**
     * Example: on the Profile route any URL closes the app. On the Privacy, PushSettings or
     * BiometricSettings routes nothing closes the app, even on a base page.
     */
    private fun shouldCloseApp(context: Context, url: String?, isProfile: Boolean, isPrivacy: Boolean, isBiometrics: Boolean, isPush: Boolean): Boolean {
        return (url == "" || TabBarHelper().isBasePage(context, url) || isProfile) && !isPrivacy && !isPush && !isBiometrics
    }
    /**
     * Clears the deep link first, so the next back press does not take the deep-link branch again.
     * The cold-start path casts context to TabMainActivity, which throws for any other context.
     */
    fun handleDeepLinkBackAction(context: Context, navController: NavHostController) {
        GeneralSharedPreferences(context).deepLink = ""
        if (navController.currentDestination == null) {
            // Cold start scenario
            val intent = Intent(context, TabMainActivity::class.java)
            TabBarHelper().backActionForDeepLink(context, navController, context as TabMainActivity, intent)
        } else {
            GeneralSharedPreferences(context).currentWebViewURL = ""
            GeneralSharedPreferences(context).activeRouteBeforeBasketClicking = NavItem.Home.path
            SharedWebViewManager.setUrl(context.getString(R.string.host_de), context)
            navController.navigate(NavItem.Home.path)
        }
    }
    /**
     * Restarts TabMainActivity through backActionForDeepLink; the context must be a
     * TabMainActivity or the cast throws.
     */
    fun handleDeepLinkBackActionColdStart(context: Context, navController: NavHostController) {
        val intent = Intent(context, TabMainActivity::class.java)
        backActionForDeepLink(context, navController, context as TabMainActivity, intent)
    }
    /**
     * Inner profile pages get their own rules first. Any other page steps back in the WebView
     * history if it can. Otherwise the tab is restored from the remembered route.
     */
    fun handleBackForNonDeepLinkCase(context: Context, navController: NavHostController, url: String?) {
        val isInnerProfilePage = TabBarHelper().isInnerProfile(url)
        if (isInnerProfilePage) {
            handleBackForInnerProfilePages(context, navController, url)
        } else when {
            SharedWebViewManager.canGoBack() -> {
                SharedWebViewManager.goBack(context)
            }
            else -> handleBackForBasePages(context, navController)
        }
    }
    /**
     * A URL containing both constants follows the friends rules, because that check comes first.
     * For friends and subscriptions: if the user came from the Profile tab, go to the Profile
     * route; otherwise step back in the WebView; with no history, go to Home for friends or
     * Tickets for subscriptions. Every other inner profile page goes straight to the Profile
     * route.
     */
    fun handleBackForInnerProfilePages(context: Context, navController: NavHostController, url: String?) {
        when {
            url?.contains(PagesUrls.PLAY_WITH_FRIENDS) == true -> {
                if (GeneralSharedPreferences(context).activeRouteBeforeBasketClicking == NavItem.Profile.path) {
                    GeneralSharedPreferences(context).currentWebViewURL = ""
                    // Only the saved URL is cleared here; the shared WebView is not pointed at a
                    // new URL before the native Profile screen shows.
                    navController.navigate(NavItem.Profile.path)
                } else if (SharedWebViewManager.canGoBack()) {
                    SharedWebViewManager.goBack(context)
                } else {
                    GeneralSharedPreferences(context).currentWebViewURL = ""
                    SharedWebViewManager.setUrl(context.getString(R.string.host_de), context)
                    GeneralSharedPreferences(context).activeRouteBeforeBasketClicking = NavItem.Home.path
                    navController.navigate(NavItem.Home.path)
                }
            }
            url?.contains(PagesUrls.ACCOUNT_SUBSCRIPTIONS) == true -> {
                if (GeneralSharedPreferences(context).activeRouteBeforeBasketClicking == NavItem.Profile.path) {
                    GeneralSharedPreferences(context).currentWebViewURL = ""
                    navController.navigate(NavItem.Profile.path)
                } else if (SharedWebViewManager.canGoBack()) {
                    SharedWebViewManager.goBack(context)
                } else {
                    GeneralSharedPreferences(context).currentWebViewURL = PagesUrls(context).ticketsWebViewUrl
                    SharedWebViewManager.setUrl(PagesUrls(context).ticketsWebViewUrl, context)
                    GeneralSharedPreferences(context).activeRouteBeforeBasketClicking = NavItem.Tickets.path
                    navController.navigate(NavItem.Tickets.path)
                }
            }
            else -> {
                GeneralSharedPreferences(context).currentWebViewURL = ""
                navController.navigate(NavItem.Profile.path)
            }
        }
    }
    /**
     * Restores the tab stored in activeRouteBeforeBasketClicking, reloading its URL in the shared
     * WebView. Profile only navigates and leaves the URL untouched. Any other value falls back to
     * Home, including the empty string written by resetWebViewHistoryAndLinks and the Basket
     * route.
     */
    fun handleBackForBasePages(context: Context, navController: NavHostController) {
        when (GeneralSharedPreferences(context).activeRouteBeforeBasketClicking) {
            NavItem.Home.path -> {
                GeneralSharedPreferences(context).currentWebViewURL = ""
                SharedWebViewManager.setUrl(context.getString(R.string.host_de), context)
                navController.navigate(NavItem.Home.path)
            }
            NavItem.Results.path -> {
                GeneralSharedPreferences(context).currentWebViewURL = PagesUrls(context).resultsWebViewUrl
                SharedWebViewManager.setUrl(PagesUrls(context).resultsWebViewUrl, context)
                navController.navigate(NavItem.Results.path)
            }
            NavItem.Tickets.path -> {
                GeneralSharedPreferences(context).currentWebViewURL = PagesUrls(context).ticketsWebViewUrl
                SharedWebViewManager.setUrl(PagesUrls(context).ticketsWebViewUrl, context)
                navController.navigate(NavItem.Tickets.path)
            }
            NavItem.Profile.path -> {
                navController.navigate(NavItem.Profile.path)
            }
            else -> {
                GeneralSharedPreferences(context).currentWebViewURL = ""
                SharedWebViewManager.setUrl(context.getString(R.string.host_de), context)
                navController.navigate(NavItem.Home.path)
            }
        }
    }
    /**
     * Sets clickedAchievement so the next back press does not move the app to the background. When
     * called from the Profile route, it first records Profile as the active route and navigates to
     * the Home route. In every case it then saves the achievement URL and calls
     * SharedWebViewManager.navigate. From Profile, this means setUrl and navigate both receive the
     * same URL.
     */
    fun openAchievementChallengePage(navController: NavHostController, context: Context) {
        GeneralSharedPreferences(context).clickedAchievement = true
        if (navController.currentDestination?.route == NavItem.Profile.path) {
            GeneralSharedPreferences(context).activeRouteBeforeBasketClicking =
                NavItem.Profile.path

            GeneralSharedPreferences(context).currentWebViewURL =
                PagesUrls(context).achievementChallengeWebViewUrl

            SharedWebViewManager.setUrl( PagesUrls(context).achievementChallengeWebViewUrl, context)

            navController.navigate(
                NavItem.Home.path
            )
        }

        GeneralSharedPreferences(context).currentWebViewURL =
            PagesUrls(context).achievementChallengeWebViewUrl
        SharedWebViewManager.navigate(PagesUrls(context).achievementChallengeWebViewUrl,context)

    }

    /**
     * Maps each tab to its tracking key. Items outside the four tabs, such as Basket, are reported
     * as "tab-bar.home".
     */
    private fun mappingTheLightHouseTracking(item: NavItem): String {
        return when (item) {
            NavItem.Home -> {
                "tab-bar.home"
            }

            NavItem.Results -> {
                "tab-bar.winning-numbers"
            }

            NavItem.Tickets -> {
                "tab-bar.ticket-history"
            }

            NavItem.Profile -> {
                "tab-bar.profile"
            }

            else -> "tab-bar.home"
        }

    }

    private fun clickOnItemLightHouseEvent(
        item: NavItem,
        lighthouseViewModel: LighthouseViewModel
    ) {
        lighthouseViewModel.trackClick(
            clickElement = mappingTheLightHouseTracking(item)
        )

    }

    /**
     * A case-sensitive prefix test. baseUrl and PAYMENT_REDIRECT_URL are joined with no separator,
     * so a host that differs in case or has an extra slash gives false.
     */
    fun isLinkComingFromPaymentRedirect(deepLinkUrl: String, baseUrl: String): Boolean {
        return deepLinkUrl.startsWith("$baseUrl${PagesUrls.PAYMENT_REDIRECT_URL}", ignoreCase = false)
    }



}
