/*
 * Builds the tab-bar navigation graph, where most routes show a web page through
 * ScreenWithWebView. NavigationScreens picks a start route from an optional deep link. It reads
 * one-shot flags from GeneralSharedPrefViewModel and a default tab URL from BarsViewModel. Two web
 * view builders, one for login and one for everything else, share the same progress and
 * URL-storing state. Each route settles on a URL and a reload choice; ScreenWithWebView can still
 * replace that URL with a logout URL or force a reload, and it clears the bottom-bar refresh flag
 * after reading it.
 */
package de.brareza.app.tabbar.ui.view

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import de.brareza.app.R
import de.brareza.app.common.ui.other.view.DataPrivacySettingsScreen
import de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel
import de.brareza.app.push.ui.view.PushScreenComposable
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.view.profile.ProfileComposable
import de.brareza.app.tabbar.ui.view.tabs.BiometricScreen
import de.brareza.app.tabbar.ui.view.tabs.DataPrivacyScreen
import de.brareza.app.tabbar.ui.view.tabs.ProfileScreen
import de.brareza.app.tabbar.ui.view.tabs.PushSettingsScreen
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.tabbar.utilities.TabBarHelper
import de.brareza.app.webview.utilities.WebViewHelper

/**
 * Hosts every tab route; fromLink and link only matter when both are set, and then only on the
 * route the link resolves to.
 */
@Composable
fun NavigationScreens(
    navController: NavHostController,
    activity: Activity,
    fromLink: Boolean,
    link: String? = "",
    onRequestDownloadPermission: ActivityResultLauncher<Array<String>>,
    onDownloadRequest: (String) -> Unit,
    barsViewModel: BarsViewModel = hiltViewModel(),
    authViewModel: AuthViewModel,
    sharedPrefViewModel: GeneralSharedPrefViewModel = hiltViewModel(),
) {

    val helper = remember { TabBarHelper() }
    // Falls back to Home unless a non-empty deep link arrives with fromLink set, in which case
    // TabBarHelper maps the link to a route path.
    var startRoute = NavItem.Home.path
    if (fromLink && !link.isNullOrEmpty()) {
        startRoute = helper.getNavHostFromTheLink(link)
    }
    val context = LocalContext.current

    NavHost(
        navController = navController,
        startDestination = startRoute,
    ) {
        // Read once when the graph builder runs, so every route below sees the value from that
        // moment.
        val callLogoutUrl = sharedPrefViewModel.callLogoutUrl
        // A var captured by the homeWebView lambda, so the ProfileInnerPages route's reassignment
        // also changes the URL that WebViewComposable receives.
        var homeUrl =
            if (sharedPrefViewModel.clickedAchievement)
                PagesUrls(context).achievementChallengeWebViewUrl
            else barsViewModel.prepareTabUrl(null)

        // Both states are handed to both builders below, so login and home web views share
        // progress and URL-storing state.
        val viewProgress = mutableStateOf(false)
        val storeWebViewUrl = mutableStateOf(false)
        // Used only when a deep link targets Tickets, Results or Basket; every other route builds
        // its view through homeWebView or loginWebView.
        val sharedWebView = SharedWebViewManager.getWebView(context)
        // Only the Profile route uses this builder, which always loads the login URL.
        val loginWebView = @Composable {
            WebViewComposable(
                authViewModel = authViewModel,
                url = PagesUrls(context).loginWebViewUrl,
                storePreviousRoute = viewProgress,
                activity = activity,
                fromLink = fromLink,
                link = link,
                logoutLambda = {},
                onDownloadRequest = onDownloadRequest,
                onRequestDownloadPermission = onRequestDownloadPermission,
                storeWebViewUrl = storeWebViewUrl,
                navController = navController
            )
        }

        val homeWebView = @Composable {
            WebViewComposable(
                authViewModel = authViewModel,
                url = homeUrl,
                storePreviousRoute = viewProgress,
                activity = activity,
                fromLink = fromLink,
                link = link,
                logoutLambda = {},
                onDownloadRequest = onDownloadRequest,
                onRequestDownloadPermission = onRequestDownloadPermission,
                storeWebViewUrl = storeWebViewUrl,
                navController = navController
            )
        }

        composable(NavItem.Home.path) {
            BackHandler { helper.onBackActionSoftKeys(context, navController)}
            // The logout flag wins over any deep link, and its URL is host_de with "logout=true"
            // appended, loaded with a forced reload.
            if (callLogoutUrl) {
                ScreenWithWebView(
                    homeWebView,
                    Uri.parse(context.getString(R.string.host_de))
                        .buildUpon()
                        .appendQueryParameter("logout", "true")
                        .build()
                        .toString(),
                    true
                )
            } else {
                // Comparing startRoute keeps the link on the route it was resolved to; here the
                // link is passed as-is, while the other tabs first run it through
                // WebViewHelper.decodeUrl.
                if (fromLink && !link.isNullOrEmpty() && startRoute == NavItem.Home.path) {
                    ScreenWithWebView(homeWebView, link, true)
                } else {
                    // With theBackTriggerOn the host root is loaded and reloaded. Otherwise, for
                    // example with clickedAchievement false, homeUrl loads with no forced reload.
                    val url = if (sharedPrefViewModel.theBackTriggerOn) {
                        context.getString(R.string.host_de)
                    } else {
                        if (sharedPrefViewModel.clickedAchievement) {
                            PagesUrls(context).achievementChallengeWebViewUrl
                        } else {
                            homeUrl
                        }
                    }
                    ScreenWithWebView(
                        homeWebView, url, sharedPrefViewModel.theBackTriggerOn
                    )
                }
            }
        }
        composable(NavItem.Tickets.path) {
            BackHandler { helper.onBackActionSoftKeys(context, navController)}
            // For a link resolved to Tickets, the decoded link goes to the shared web view with a
            // forced reload; without one, the tab shows homeUrl.
            if (fromLink && !link.isNullOrEmpty() && startRoute == NavItem.Tickets.path) {
                SharedWebView(sharedWebView, viewProgress, WebViewHelper.decodeUrl(link), true)
            } else {
                ScreenWithWebView(
                    homeWebView, homeUrl, false
                )
            }
        }

        composable(NavItem.Results.path) {
            BackHandler { helper.onBackActionSoftKeys(context, navController)}
            if (fromLink && !link.isNullOrEmpty() && startRoute == NavItem.Results.path) {
                SharedWebView(sharedWebView, viewProgress, WebViewHelper.decodeUrl(link), true)
            } else {
                ScreenWithWebView(homeWebView, homeUrl, false)
            }
        }

        composable(NavItem.Basket.path) {
            BackHandler { helper.onBackActionSoftKeys(context, navController)}
            if (fromLink && !link.isNullOrEmpty() && startRoute == NavItem.Basket.path) {
                SharedWebView(sharedWebView, viewProgress, WebViewHelper.decodeUrl(link), true)
            } else {
                // Unlike Tickets and Results, the fallback here is the basket page rather than
                // homeUrl.
                ScreenWithWebView(
                    homeWebView, PagesUrls(context).basketWebViewUrl, false
                )
            }
        }

        composable(NavItem.PushSettings.path) {
            BackHandler { helper.onBackActionSoftKeys(context, navController)}
            PushSettingsScreen {
                // Closing pops this route and blanks currentWebViewURL.
                PushScreenComposable(
                    onClose = {
                        navController.popBackStack()
                        sharedPrefViewModel.currentWebViewURL = ""
                    }, showTopBar = false,
                    controller = navController
                )
            }
        }

        composable(NavItem.Privacy.path) {
            BackHandler { helper.onBackActionSoftKeys(context, navController) }
            DataPrivacyScreen {
                // Both callbacks do the same thing: pop back and blank currentWebViewURL.
                DataPrivacySettingsScreen(
                    onNavigateUp = {
                        navController.popBackStack()
                        sharedPrefViewModel.currentWebViewURL = ""
                    }, onNavigateToSettingPush = {
                        navController.popBackStack()
                        sharedPrefViewModel.currentWebViewURL = ""
                    }, fromIntro = false, alwaysNavigateToPush = false
                )
            }
        }

        composable(NavItem.Profile.path) {
            BackHandler { helper.onBackActionSoftKeys(context, navController)}
            ProfileScreen{
                ProfileComposable(
                    navHostController = navController,
                    authViewModel = authViewModel,
                    viewProgress = viewProgress,
                    webView = loginWebView
                )
            }
        }

        composable("dynamic_webview?url={url}") { backStackEntry ->
            BackHandler { helper.onBackActionSoftKeys(context, navController)}
            // If the url argument is missing, the route renders nothing.
            backStackEntry.arguments?.getString("url")?.let { url ->
                ScreenWithWebView(homeWebView, url, false)
            }
        }

        // No BackHandler is set here, so back presses fall through to the default navigation
        // behaviour; reload keeps its default of false.
        composable(NavItem.SidebarPages.path) {
            ScreenWithWebView(
                homeWebView,
                (sharedPrefViewModel.clickedSidebarInnerUrl
                    ?: barsViewModel.prepareTabUrl(
                        null
                    ))
            )
        }

        composable(NavItem.AchievementChallenge.path) {
            ScreenWithWebView(homeWebView, (PagesUrls(context).achievementChallengeWebViewUrl))
        }

        composable(NavItem.ProfileInnerPages.path) {
            // Overwrites the shared homeUrl, so any route that later reads homeUrl within this
            // builder sees the profile inner URL.
            homeUrl = (sharedPrefViewModel.clickedProfileInnerUrl ?: barsViewModel.prepareTabUrl(
                null
            ))
            ScreenWithWebView(homeWebView, homeUrl)
        }

        composable(NavItem.BiometricSettings.path) {
            BackHandler {helper.onBackActionSoftKeys(context, navController)}
            BiometricScreen(biometricSettingsScreenContent)
        }

    }
}


/**
 * Resolves the final URL and reload choice from shared-preference flags, then passes the view
 * built by webView to SharedWebView.
 */
@Composable
fun ScreenWithWebView(
    webView: @Composable () -> WebView,
    url: String? = null,
    reload: Boolean = false,
    sharedPrefViewModel: GeneralSharedPrefViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Remembered per call site and separate from the state shared by NavigationScreens' builders.
    val storeWebViewUrl = remember { mutableStateOf(false) }
    // The logout flag overrides whatever url the caller passed.
    val urlToBeLoad = if (sharedPrefViewModel.callLogoutUrl) Uri.parse(context.getString(R.string.host_de))
        .buildUpon()
        .appendQueryParameter("logout", "true")
        .build()
        .toString()
    else url

    val theBaseItemBottomBarNeedsRefresh = sharedPrefViewModel.theBaseItemBottomBarNeedsRefresh

    // For example, a URL with "logout=true" contains "logout" and forces a reload even when reload
    // is false; a pending bottom-bar refresh forces one as well.
    val forceReload = if (
        (!urlToBeLoad.isNullOrEmpty() && urlToBeLoad.contains("logout"))
        || theBaseItemBottomBarNeedsRefresh
    ) true
    else reload

    // Cleared right after it is read, so the forced refresh applies to this composition only.
    sharedPrefViewModel.theBaseItemBottomBarNeedsRefresh = false

    SharedWebView(webView(), storeWebViewUrl, urlToBeLoad, forceReload)

}
