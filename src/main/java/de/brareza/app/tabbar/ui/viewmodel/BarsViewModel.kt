/*
 * Decides whether the top bar's back button and burger menu and the bottom bar are shown for a
 * tabbed screen built around a shared WebView, and holds the bar state and badge counts as
 * observable flows. Each show method combines the saved WebView URL from preferences, the nav
 * controller's current route and the shared WebView's back history, then resolves them with an
 * ordered when in which the first matching case wins. showBackButton and showBurgerMenu also copy
 * the saved URL into currentUrl before deciding. getWebViewClient connects page URL changes back
 * to currentUrl, and prepareTabUrl chooses the URL a tab opens with.
 */
package de.brareza.app.tabbar.ui.viewmodel

import android.content.Context
import android.webkit.WebViewClient

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.UnleashUrls
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.view.SharedWebViewManager
import de.brareza.app.tabbar.ui.viewstate.BarsViewState.BottomBarStatus
import de.brareza.app.tabbar.ui.viewstate.BarsViewState.TopBarStatus
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.tabbar.utilities.TabBarHelper
import de.brareza.app.webview.utilities.WebViewComposableClient

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class BarsViewModel @Inject constructor(
    private val accountService: AccountService,
    private val generalSharedPreferences: GeneralSharedPreferences,
    @ApplicationContext val context: Context
) : ViewModel() {

    /**
     * Stays null until the first updateUrl call. That call comes from showBackButton, from
     * showBurgerMenu (which pass the saved URL, or "" when it is null) or from the client's
     * onUrlChanged callback.
     */
    private val _currentUrl = MutableStateFlow<String?>(null)
    val currentUrl: StateFlow<String?> = _currentUrl

    /**
     * Both top bar controls start visible, and the bottom bar below starts visible too.
     */
    private val _topBarStatus = MutableStateFlow(TopBarStatus(true, true))
    val topBarStatus: StateFlow<TopBarStatus> = _topBarStatus

    private val _bottomBarStatus = MutableStateFlow(BottomBarStatus(true))
    val bottomBarStatus: StateFlow<BottomBarStatus> = _bottomBarStatus

    /**
     * The badge counts start at zero, and the setters further down store any value as given, with
     * no bounds check.
     */
    private val _basketCount = MutableStateFlow(0)
    val basketCount: StateFlow<Int> = _basketCount

    private val _achievementHighlightTasksCount = MutableStateFlow(0)
    val achievementHighlightTasksCount: StateFlow<Int> = _achievementHighlightTasksCount

    private val _achievementCompletedTasksCount = MutableStateFlow(0)
    val achievementCompletedTasksCount: StateFlow<Int> = _achievementCompletedTasksCount

    fun updateUrl(newUrl: String) {
        _currentUrl.value = newUrl
    }

    fun updateTopBarStatus(showBackButton: Boolean, showBurgerMenu: Boolean) {
        _topBarStatus.value = TopBarStatus(showBackButton, showBurgerMenu)
    }

    fun updateBottomBarStatus(showBottomBar: Boolean) {
        _bottomBarStatus.value = BottomBarStatus(showBottomBar)
    }


    /**
     * The cases are checked in order, so a non-empty stored deep link hides the bottom bar even on
     * a base or profile page. A tablet native screen is checked next and also hides it.
     */
    fun showBottomBar(decodedUrl: String?, navController: NavHostController): Boolean {
        val isDynamicScreen = navController.currentDestination?.route?.contains("url") == true
        // A null decodedUrl counts as false because of the == true comparison, so only the route
        // check can mark the screen as dynamic.
        val internalWebView = decodedUrl?.startsWith("dynamic_webview") == true || isDynamicScreen
        val webCanGoBack = SharedWebViewManager.canGoBack()
        val isProfilePage = navController.currentDestination?.route == NavItem.Profile.path
        val isTabletNativeScreen = TabBarHelper().isTabletNativeScreen(navController)
        val savedUrl = generalSharedPreferences.currentWebViewURL
        val isProfileScreenOpened = TabBarHelper().isInnerProfile(savedUrl)
        // This is true only when the saved URL is an inner profile page and the route saved before
        // the basket was clicked equals the Profile path.
        val profileRoute = isProfileScreenOpened &&
            GeneralSharedPreferences(context).activeRouteBeforeBasketClicking == NavItem.Profile.path


        val isBasket = savedUrl == PagesUrls(context).basketWebViewUrl

        val isBasePage = TabBarHelper().isBasePage(context, savedUrl)
        val isAchievementPage =
            savedUrl == PagesUrls(context = context).achievementChallengeWebViewUrl

        val isAchieveMentPageOpenedInnerWebview =
            navController.currentDestination?.route == NavItem.AchievementChallenge.path

        // A null deep link and an empty one both count as no deep link.
        val isFromDeepLink = generalSharedPreferences.deepLink?.isNotEmpty()
            ?: false

        return when {
            isFromDeepLink -> {
                false
            }

            isTabletNativeScreen -> {
                // If the current screen for tablet version native screen, hide the bottom bar
                false
            }

            // profileRoute already implies isProfileScreenOpened, so this case matches on the
            // Profile route or on profileRoute alone.
            isProfilePage || (isProfileScreenOpened && profileRoute) -> {
                // If the current screen is the profile page, show the bottom bar
                // Inner profile page that we get it from WEBVIEW URl
                true
            }

            isBasePage -> {
                true
            }

            // Any saved URL that equals the basket URL hides the bottom bar, unless one of the
            // earlier cases has already matched.
            isBasket -> {
                false
            }

            isAchievementPage || isAchieveMentPageOpenedInnerWebview -> {
                false
            }

            TabBarHelper().isBasePage(context, savedUrl) -> {
                // If the current screen is one of the defined base pages, show the bottom bar
                true
            }

            else -> {

                // This branch is reached only when the basket and profile cases have failed, so
                // profileRoute and isBasket are false here. The bar is therefore hidden only
                // inside an internal or dynamic WebView, or when the WebView history can go back.
                !(profileRoute || isBasket || internalWebView || webCanGoBack)
            }
        }
    }

    /**
     * A deep link or a tablet native screen forces the back button on. A base page forces it off
     * before the long list of conditions further down is checked.
     */
    fun showBackButton(decodedUrl: String?, navController: NavHostController): Boolean {
        val savedUrl = generalSharedPreferences.currentWebViewURL
        val isDynamicScreen = decodedUrl?.startsWith("dynamic_webview") == true
        val webCanGoBack = SharedWebViewManager.canGoBack()
        val isTabletNativeScreen = TabBarHelper().isTabletNativeScreen(navController)
        // While clickedAchievement is set, the Profile route does not count as the main profile
        // page, so the button can then appear on that route.
        val isMainProfilePage =
            navController.currentDestination?.route == NavItem.Profile.path && !generalSharedPreferences.clickedAchievement
        val isBackProductPage =
            TabBarHelper().isBackProductScreen(savedUrl, context)
        val isProductMainPage = TabBarHelper().isMainProductPath(context, savedUrl)
        val isBasket = savedUrl == PagesUrls(context = context).basketWebViewUrl
        val isLottoWebView = savedUrl?.contains(UnleashUrls(context).lottoWebViewUrl) == true
        val isEuroJackPotView =
            savedUrl?.contains(UnleashUrls(context).euroJackpotWebViewUrl) == true

        val isBasePage = TabBarHelper().isBasePage(context, savedUrl)
        val isProfileScreenOpened = TabBarHelper().isInnerProfile(savedUrl)
        val isFromDeepLink = generalSharedPreferences.deepLink?.isNotEmpty() ?: false
        val achievementPage =
            savedUrl == PagesUrls(context = context).achievementChallengeWebViewUrl
        val isAchieveMentPageOpenedInnerWebview =
            navController.currentDestination?.route == NavItem.AchievementChallenge.path || generalSharedPreferences.clickedAchievement

        val isRegistrationPage =
            savedUrl == PagesUrls(context = context).registrationUrl

        // Update currentUrl with savedUrl before evaluating conditions
        updateUrl(savedUrl ?: "")
        // Example: the saved URL contains the lotto URL, it is not a base page and the route is
        // not the main profile. The grouped case then returns true. On the main profile page the
        // same grouped case returns false.
        return when {
            isFromDeepLink -> {
                true
            }

            isTabletNativeScreen -> {
                // If the current screen is for tablet version native screen always show the back button
                true
            }

            isBasePage -> {
                false
            }

            isRegistrationPage -> {
                true
            }

            // isBasePage is always false here, because the base-page case above has already
            // returned. The result of this case therefore equals !isMainProfilePage.
            isDynamicScreen ||
                    isProfileScreenOpened ||
                    webCanGoBack ||
                    isMainProfilePage ||
                    isBasket ||
                    achievementPage ||
                    isBackProductPage ||
                    isProductMainPage ||
                    isEuroJackPotView ||
                    isLottoWebView -> {
                // If any of these conditions are true, show the back button unless on the main profile or a base page
                !isMainProfilePage && !isBasePage
            }

            // This case is reached only when none of the grouped conditions hold, but the
            // AchievementChallenge route or the clickedAchievement flag is present.
            achievementPage || isAchieveMentPageOpenedInnerWebview -> {
                // If the current screen is an achievement page, show the back button
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * The Profile route is checked first, so the menu stays visible there even when the WebView
     * can go back.
     */
    fun showBurgerMenu(decodedUrl: String?, navController: NavHostController): Boolean {
        val isDynamicScreen = decodedUrl?.startsWith("dynamic_webview") == true
        val webCanGoBack = SharedWebViewManager.canGoBack()
        val isProfilePage = navController.currentDestination?.route == NavItem.Profile.path
        val isTabletNativeScreen = TabBarHelper().isTabletNativeScreen(navController)
        // This is the same preference read as savedUrl in the other show methods.
        val currentUrl = generalSharedPreferences.currentWebViewURL
        // Update currentUrl with savedUrl before evaluating conditions
        updateUrl(currentUrl ?: "")
        return when {
            isProfilePage -> {
                // If the current screen is the profile page, show the burger menu
                true
            }

            isTabletNativeScreen -> {
                // If the current screen is a tablet native screen, hide the burger menu
                false
            }

            isDynamicScreen ||
                    webCanGoBack -> {
                // If any of these conditions are true, hide the burger menu
                false
            }

            else -> {
                true
            }
        }
    }

    // Functions to update the basket and achievement counts
    fun updateBasketCount(count: Int) {
        _basketCount.value = count
    }

    fun updateAchievementHighlightTasksCount(count: Int) {
        _achievementHighlightTasksCount.value = count
    }

    fun updateAchievementCompletedTasksCount(count: Int) {
        _achievementCompletedTasksCount.value = count
    }

    /**
     * A new client is built on every call with fresh state holders and an empty error list. The
     * last-loading timestamp starts at the time of creation.
     */
    fun getWebViewClient(
        navController: NavHostController,
        deepLink: Boolean,
        lifecycleOwner: LifecycleOwner
    ): WebViewClient {
        // This uses the nav controller's context, not the injected application context.
        val context = navController.context
        // Each page URL change reported by the client updates currentUrl, which keeps the flow in
        // step with navigation inside the WebView.
        return WebViewComposableClient(
            context = context,
            pushTracking = PushTrackingImpl(),
            viewProgress = mutableStateOf(false),
            errors = arrayListOf(),
            lastLoadingFinished = System.currentTimeMillis(),
            deeplink = deepLink,
            noInternetConnectionDialog = mutableStateOf(false),
            inLineWebView = mutableStateOf(false),
            onUrlChanged = { url -> updateUrl(url) },
            navigationBarState = mutableStateOf(false),
            navController = navController,
            accountService = accountService,
            lifecycleOwner = lifecycleOwner

        )
    }

    /**
     * A non-empty saved WebView URL takes priority, and pageUrl is then ignored. Example: if the
     * saved URL is null or "", the URL is built from pageUrl by TabBarHelper.preparingURL.
     */
    fun prepareTabUrl(pageUrl: String?): String {
        val url: String
        val savedUrl = generalSharedPreferences.currentWebViewURL

        if (!savedUrl.isNullOrEmpty()) {
            // This reads the preference a second time instead of using savedUrl, and the ?: ""
            // keeps the result non-null.
            url = generalSharedPreferences.currentWebViewURL ?: ""
        } else {
            url = TabBarHelper().preparingURL(context, pageUrl, accountService)
        }
        return url
    }

}
