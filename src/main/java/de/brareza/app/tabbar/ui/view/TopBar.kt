/*
 * Builds the app's top bar by reading the device shape, the current route and badge counts from
 * BarsViewModel's state flows, then choosing colors and which icons show. Each click handler
 * passed to TopAppBarComponent first updates shared state in GeneralSharedPrefViewModel, then
 * points SharedWebViewManager at a URL, then navigates the NavHostController. That order keeps the
 * stored URL and route in step with the destination. The menu, basket, achievement and logo clicks
 * do nothing until communicationInitializedWithCaraFrontend is true, but back is never gated.
 */
package de.brareza.app.tabbar.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.crimson600
import de.brareza.app.common.theme.topBarItemIcon
import de.brareza.app.common.theme.topBarItemIconT24
import de.brareza.app.common.ui.other.view.components.TopAppBarComponent
import de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.tabbar.utilities.TabBarHelper

/**
 * viewModel must be supplied by the caller, while the lighthouse and shared-preference view models
 * default to Hilt instances from the nearest ViewModelStoreOwner.
 */
@Composable
fun TopBar(
    isModal: Boolean,
    currentRoute: String?,
    navController: NavHostController,
    openDrawer: () -> Unit,
    onBackFromDeepLink: () -> Unit,
    viewModel: BarsViewModel,
    lighthouseViewModel: LighthouseViewModel = hiltViewModel(),
    generalSharedPrefViewModel: GeneralSharedPrefViewModel = hiltViewModel(),
) {
    // This call sits in the composable body, so it runs again on every recomposition of TopBar,
    // not only once.
    lighthouseViewModel.init(page = "tab_bar_navigation")

    val context = LocalContext.current
    val isTabletOrLandscape =
        DeviceChecking().isTablet() || DeviceChecking().isLandscape()

    // A null route is passed to the helper as an empty string, so it never receives null.
    val isHomePage = TabBarHelper().isHomePage(context, currentRoute ?: "")
    val notificationScreenTitle =
        TabBarHelper().getNotificationScreenTitle(isHomePage, currentRoute = currentRoute ?: "")

    val backgroundColor = if (isTipp()) crimson600 else backgroundContent

    // collectAsState subscribes to the flow, so a change in any count recomposes the bar with the
    // new badge values.
    val basketCount = viewModel.basketCount.collectAsState()
    val achievementHighlightCount =
        viewModel.achievementHighlightTasksCount.collectAsState()
    val achievementCompletedCount =
        viewModel.achievementCompletedTasksCount.collectAsState()

    val isTabletNativeScreen = TabBarHelper().isTabletNativeScreen(navController)

    // On tablet native screens achievements stay hidden whatever the count; elsewhere a completed
    // count of 0 hides them and 3 shows them.
    val showAchievements = if (isTabletNativeScreen) false else achievementCompletedCount.value > 0

    // Tablet or landscape with Tipp gives White, phone with Tipp gives topBarItemIconT24, and
    // every non-Tipp case gives topBarItemIcon.
    val iconColor = if (isTabletOrLandscape) {
        if (isTipp()) Color.White
        else
            topBarItemIcon
    } else {
        if (isTipp()) topBarItemIconT24
        else
            topBarItemIcon
    }

    // The checks run in a fixed priority: a pending deep link, then special URLs, then a missing
    // destination, then inner profile pages, then web history. currentUrl is read when the click
    // happens, not when the bar is composed.
    val onBackClick = {
        val currentUrl = generalSharedPrefViewModel.currentWebViewURL
        if (generalSharedPrefViewModel.clickedAchievement) generalSharedPrefViewModel.clickedAchievement =
            false

        val isOpenedFromDeeplink =
            !generalSharedPrefViewModel.deepLink.isNullOrEmpty()

        if (isOpenedFromDeeplink) {
            generalSharedPrefViewModel.deepLink =
                "" // reset it so that it does not affect the flow afterwards

            // A null currentDestination means the controller has no destination to return to, so
            // the host callback handles it; otherwise the app resets to Home.
            if (navController.currentDestination == null) {
                onBackFromDeepLink()
            } else generalSharedPrefViewModel.run {
                currentWebViewURL = ""
                SharedWebViewManager.setUrl(url = context.getString(R.string.host_de), context)
                // The Home return route is written through GeneralSharedPreferences directly here,
                // while the other branches use the view model property.
                GeneralSharedPreferences(context).setActiveRouteBeforeBasketClicking(NavItem.Home.path)
                navController.navigate(NavItem.Home.path)
            }

        } else if (currentUrl?.contains(PagesUrls.PURCHASE_SUCCESS) == true ||
            currentUrl?.contains(PagesUrls.TICKETS_URL) == true ||
            currentUrl?.contains(PagesUrls.TICKETS_T24_URL) == true ||
            currentUrl?.contains(PagesUrls.EMAIL_VERIFICATION_CODE) == true ||
            currentUrl?.contains(PagesUrls.EMAIL_VERIFICATION_SUCCESS) == true
        ) {
            // Purchase, ticket and email-verification pages are matched by substring and send the
            // user to Home instead of stepping back through the web view history.
            generalSharedPrefViewModel.run {
                activeRouteBeforeBasketClicking = NavItem.Home.path
                currentWebViewURL = ""
                SharedWebViewManager.setUrl(url = context.getString(R.string.host_de), context)
                navController.navigate(NavItem.Home.path)
            }

        } else if (
            currentUrl == PagesUrls(context).registrationUrl
        ) {
            // The registration page is matched by exact equality, so a registration URL with extra
            // query text falls through to the later branches.
            generalSharedPrefViewModel.run {
                currentWebViewURL = ""
                SharedWebViewManager.setUrl(url = context.getString(R.string.host_de), context)
                activeRouteBeforeBasketClicking = NavItem.Home.path
                navController.navigate(NavItem.Home.path)
            }
        } else if (
            currentUrl?.contains(GeneralConstants().verificationKey) == true
        ) {
            // A URL holding the verification key opens the Tickets tab, and both the stored URL
            // and the shared web view are set to the tickets URL.
            generalSharedPrefViewModel.run {
                currentWebViewURL = PagesUrls(context).ticketsWebViewUrl
                SharedWebViewManager.setUrl(url = PagesUrls(context).ticketsWebViewUrl, context)
                navController.navigate(NavItem.Tickets.path)
            }
        } else if (navController.currentDestination == null) {
            onBackFromDeepLink()
        } else if (
            TabBarHelper().isInnerProfile(generalSharedPrefViewModel.currentWebViewURL)
        ) {
            TabBarHelper().handleBackForInnerProfilePages(context, navController, currentUrl)
        } else {
            // The web view's own history is used first, and the base-page helper runs only when
            // there is nothing to go back to.
            if (SharedWebViewManager.canGoBack()) SharedWebViewManager.goBack(context)
            else TabBarHelper().handleBackForBasePages(context, navController)
        }

    }

    // Before the frontend handshake, a menu tap is silently ignored.
    val onMenuClick = {
        if (generalSharedPrefViewModel.communicationInitializedWithCaraFrontend)
            openDrawer()
    }

    val onBasketClick = {
        if (generalSharedPrefViewModel.communicationInitializedWithCaraFrontend) {
            lighthouseViewModel.trackClick(clickElement = "top-bar-basket")
            val currentDestination = navController.currentDestination

            // From Profile, Profile is recorded as the route to return to, and the Basket
            // destination is opened with the basket URL preset.
            if (currentDestination?.route == NavItem.Profile.path) {
                generalSharedPrefViewModel.activeRouteBeforeBasketClicking = NavItem.Profile.path
                generalSharedPrefViewModel.currentWebViewURL = PagesUrls(context).basketWebViewUrl
                SharedWebViewManager.setUrl(
                    url = PagesUrls(context).basketWebViewUrl,
                    context = context
                )
                navController.navigate(NavItem.Basket.path)
            }

            // This runs in every case, including right after the Profile branch, so the shared web
            // view always ends on the basket URL.
            SharedWebViewManager.navigate(
                url = PagesUrls(context).basketWebViewUrl,
                context = context
            )
            generalSharedPrefViewModel.currentWebViewURL = PagesUrls(context).basketWebViewUrl
        }
    }


    val onAchievementClick = {
        if (generalSharedPrefViewModel.communicationInitializedWithCaraFrontend) {
            lighthouseViewModel.trackClick(clickElement = "top-bar-achievement-challenge")
            TabBarHelper().openAchievementChallengePage(navController, context)
        }
    }


    // Basket and achievements share the tablet-native rule, but the basket ignores its count for
    // visibility.
    val showBasket = !isTabletNativeScreen

    val showLogo = !isModal

    val onLogoClick = {
        if (generalSharedPrefViewModel.communicationInitializedWithCaraFrontend) {
            // The saved-URL-loaded flag is cleared before the home URL is loaded and the Home
            // route is opened.
            generalSharedPrefViewModel.setIsLoadedTheSavedWebViewUrl(false)
            generalSharedPrefViewModel.activeRouteBeforeBasketClicking = NavItem.Home.path
            SharedWebViewManager.setUrl(url = context.getString(R.string.host_de), context)
            // The badge refresh afterwards runs only when the context is a TabMainActivity,
            // because the safe cast yields null otherwise.
            navController.navigate(NavItem.Home.path)
            (context as? TabMainActivity)?.setBadgeForNavigationBar()
        }
    }

    // showBackIcon receives isModal, while showLogo receives !isModal.
    TopAppBarComponent(
        title = notificationScreenTitle,
        onBackClick = onBackClick,
        onMenuClick = onMenuClick,
        containerColor = backgroundColor,
        titleColor = iconColor,
        onBasketClick = onBasketClick,
        onGiftClick = onAchievementClick,
        showBackIcon = isModal,
        compact = isTabletOrLandscape,
        showLogo = showLogo,
        showBasket = showBasket,
        showGift = showAchievements,
        giftProgress = achievementCompletedCount.value,
        giftCount = achievementHighlightCount.value,
        basketCount = basketCount.value,
        onHomeIconClick = onLogoClick
    )
}
