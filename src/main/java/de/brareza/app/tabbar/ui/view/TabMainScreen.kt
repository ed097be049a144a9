/*
 * Shows the app's main tab screen behind a biometric gate: until the biometric view model reports
 * success, only a retry or blank screen is drawn. After success, MainScreenContent builds a modal
 * navigation drawer around a Scaffold with a top bar, a navigation bar and NavigationScreens. On
 * tablets or in landscape the navigation bar sits beside the content; on phones in portrait it
 * sits in the bottom slot, and only while the bars state asks for it. Several LaunchedEffects
 * recompute top and bottom bar visibility from a URL and push the results into BarsViewModel,
 * whose flows the Scaffold then reads. The dialog and update flags are MutableState objects owned
 * by the caller, and this code both reads and clears them.
 */
package de.brareza.app.tabbar.ui.view

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.theme.cardBgSecondary
import de.brareza.app.common.theme.cardBgSecondaryT24
import de.brareza.app.common.theme.crimson600
import de.brareza.app.common.ui.other.view.BiometricBlankScreen
import de.brareza.app.common.ui.other.view.BiometricRetryScreen
import de.brareza.app.common.ui.other.view.components.NoWebViewDialog
import de.brareza.app.common.ui.other.view.components.OutdatedWebViewDialog
import de.brareza.app.common.ui.other.viewmodel.BiometricViewModel
import de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.other.viewstate.BiometricViewState
import de.brareza.app.common.ui.theme.ChangeStatusBarAndNavigationBarColor
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.tabbar.ui.view.sidebarmenu.SidebarMenuDrawer
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import de.brareza.app.tabbar.ui.viewmodel.LotteryProductViewModel
import de.brareza.app.tabbar.ui.viewstate.BarsViewState
import de.brareza.app.webview.utilities.WebViewUtilities
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Chooses the screen from the biometric view state and passes the caller's dialog flags, deep link
 * values and download callbacks through unchanged to MainScreenContent.
 */
@Composable
fun TabMainScreen(
    biometricViewModel: BiometricViewModel = hiltViewModel(),
    activity: Activity,
    showNoWebViewVersionOrOutdatedDialog: MutableState<Boolean>,
    outdatedWebViewVersionDialog: MutableState<Boolean>,
    noWebViewDialog: MutableState<Boolean>,
    onWebViewDialogFinish: () -> Unit,
    isEnabled: Boolean,
    startRoute: String = "",
    onRequestDownloadPermission: ActivityResultLauncher<Array<String>>,
    onDownloadRequest: (String) -> Unit,
    showUpdateVersionDialog: MutableState<Boolean>,
    updateVersion: MutableState<String?>,
    isUpdateVersionDialogShown: MutableState<Boolean>,
    callBiometric: () -> Unit

) {
    // Collection follows the lifecycle, so the state stops updating while the owner is below
    // STARTED and picks up the latest value when it resumes.
    val viewState by biometricViewModel.biometricsAuthenticate.collectAsStateWithLifecycle()
    // The colour is remembered without keys, so isTipp() is checked only the first time this
    // composable enters composition.
    val statusBarBgColor = remember {
        mutableStateOf(if (isTipp()) crimson600 else backgroundContent)
    }
    // Like the status bar colour, this is fixed when first remembered; a later change in
    // orientation or device checks is not seen while this remember stays alive.
    val navigationBarBgColor = remember {
        mutableStateOf(
            if (isTipp()) {
                // Example: with isTipp() true on a tablet the result is backgroundContentT24, and
                // on a phone in portrait it is cardBgSecondaryT24.
                if (DeviceChecking().isLandscape() || DeviceChecking().isTablet()) backgroundContentT24 else cardBgSecondaryT24
            } else {
                if (DeviceChecking().isLandscape() || DeviceChecking().isTablet()) backgroundContent else cardBgSecondary
            }
        )
    }

    val context = LocalContext.current

    Timber.i("Screen state is: $viewState")
    // Success shows the app; Failure and Error share the retry screen; every other state,
    // including the one before any result, shows the blank screen.
    when (viewState) {
        is BiometricViewState.Success -> {
            // The bar colours are applied only on success, so the retry and blank screens keep
            // whatever colours were set before.
            ChangeStatusBarAndNavigationBarColor(statusBarBgColor.value, navigationBarBgColor.value, false)
            // The nav controller is created inside the Success branch, so if the state leaves
            // Success the controller and its back stack are dropped, and a new one is made when
            // Success returns.
            val navController = rememberNavController()

                Surface(
                    modifier =  Modifier
                        .fillMaxSize().imePadding(),
                    color = if (isTipp()) backgroundContentT24 else backgroundContent,
                ) {
                // This flag is read during composition, so toggling it adds the dialog to the
                // composition or removes it.
                if (showUpdateVersionDialog.value) {

                    // A null version name is shown as an empty string rather than skipping the
                    // dialog.
                    WebViewUtilities.UpdateVersionDialog(
                        versionName = updateVersion.value ?: "",
                        context = context,
                        showUpdateVersionDialog
                    )
                    // This write happens in composition and repeats on every recomposition while
                    // the dialog flag is true; it only ever sets true, never false.
                    isUpdateVersionDialogShown.value = true
                }
                    MainScreenContent(
                        navController = navController,
                        context = context,
                        activity = activity,
                        showNoWebViewVersionOrOutdatedDialog = showNoWebViewVersionOrOutdatedDialog,
                        outdatedWebViewVersionDialog = outdatedWebViewVersionDialog,
                        noWebViewDialog = noWebViewDialog,
                        onWebViewDialogFinish = onWebViewDialogFinish,
                        isEnabled = isEnabled,
                        startRoute = startRoute,
                        onRequestDownloadPermission = onRequestDownloadPermission,
                        onDownloadRequest = { url -> onDownloadRequest(url) },
                    )

                }

        }

        is BiometricViewState.Failure, is BiometricViewState.Error -> {
            // The retry only calls back to the caller; the screen changes when the biometric view
            // model emits a new state.
            BiometricRetryScreen {
                callBiometric()
            }

        }

        else -> BiometricBlankScreen()
    }
}

/**
 * Builds the drawer, bars and navigation host. The effects below keep the top and bottom bar state
 * in BarsViewModel in step with the current URL and navigation.
 */
@Composable
fun MainScreenContent(
    navController: NavHostController,
    context: Context,
    activity: Activity,
    showNoWebViewVersionOrOutdatedDialog: MutableState<Boolean>,
    outdatedWebViewVersionDialog: MutableState<Boolean>,
    noWebViewDialog: MutableState<Boolean>,
    onWebViewDialogFinish: () -> Unit,
    isEnabled: Boolean,
    startRoute: String = "",
    onRequestDownloadPermission: ActivityResultLauncher<Array<String>>,
    onDownloadRequest: (String) -> Unit,
    viewModel: BarsViewModel = hiltViewModel(),
    authViewModel: AuthViewModel = hiltViewModel(),
    lighthouseViewModel: LighthouseViewModel = hiltViewModel(),
    lotteryProductViewModel: LotteryProductViewModel = hiltViewModel(),
    generalSharedPrefViewModel: GeneralSharedPrefViewModel = hiltViewModel()
) {
    // Runs on every recomposition of this function with the same argument, not only once.
    lighthouseViewModel.init("tab_bar_navigation")

    // Starts as null and is shared with SidebarMenuDrawer; the bar effects read the WebView's url
    // through it and fall back to an empty string while it is null.
    val webviewRef = remember { mutableStateOf<WebView?>(null) }
    val currentUrl by viewModel.currentUrl.collectAsState()
    val bottomBarStatus by viewModel.bottomBarStatus.collectAsState() // Use collectAsState
    val topBarStatus by viewModel.topBarStatus.collectAsState() // Use collectAsState

    val lifecycleOwner = LocalLifecycleOwner.current
    // A client is fetched on each recomposition, using this screen's nav controller, the deep link
    // flag and the current lifecycle owner.
    val webViewClient = viewModel.getWebViewClient(navController, isEnabled, lifecycleOwner)

    // Hands the client to the WebView in webviewRef, if one is present, so it follows the latest
    // values passed to getWebViewClient.
    webviewRef.value?.webViewClient = webViewClient

    // Reading the back stack entry as State makes this function recompose on every navigation,
    // which also refreshes currentRoute and the currentBackStackEntry key further down.
    val entry by navController.currentBackStackEntryAsState()
    entry?.destination?.route

    val unseenWinningTickets = generalSharedPrefViewModel.getUnseenWinningTickets().size

    val customizedDrawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val coroutineScope = rememberCoroutineScope()
    // A counter that the effects increment; because its value is read as an effect key during
    // composition, each increment schedules another recomposition.
    val forceRecomposition = remember { mutableStateOf(0) }
    // The url flow of SharedWebViewManager is used only as an effect key; the effect keyed on it
    // reads the stored URL instead of this value.
    val currentWebViewUrl by SharedWebViewManager.currentUrl.collectAsState()


    // snapshotFlow turns the drawer's currentValue into a flow that emits on each change, so this
    // collector runs for as long as the same drawer state is in composition.
    LaunchedEffect(customizedDrawerState) {
        snapshotFlow { customizedDrawerState.currentValue }
            .collect { value ->
                when (value) {
                    DrawerValue.Open -> {
                        coroutineScope.launch {
                            // On tablets or in landscape, opening the drawer fetches nothing; on
                            // phones in portrait each opening calls getJackpotsData again, in
                            // addition to the single call on first composition.
                            if (DeviceChecking().isTablet() || DeviceChecking().isLandscape()) {
                                // Handle the case for tablets if necessary
                            } else {
                                lotteryProductViewModel.getJackpotsData()
                            }
                        }
                    }

                    DrawerValue.Closed -> {

                    }
                }
            }
    }


    // Runs again whenever the view model's currentUrl changes; a null value does nothing, so the
    // bars keep their last state.
    LaunchedEffect(currentUrl) {
        currentUrl?.let { encoded ->
            // Decode the URL
            val url = URLDecoder.decode(encoded, StandardCharsets.UTF_8.name())

            // Update bottom bar and top bar state
            val showBottomBar = viewModel.showBottomBar(url, navController)
            // Each flag is computed from the decoded URL together with the nav controller. The top
            // bar is updated before the bottom bar, and both come from the same URL.
            val showTopBar_BackButton = viewModel.showBackButton(url, navController)
            val showTopBar_BurgerMenu = viewModel.showBurgerMenu(url, navController)
            viewModel.updateTopBarStatus(showTopBar_BackButton, showTopBar_BurgerMenu)
            viewModel.updateBottomBarStatus(showBottomBar)

            // Force recomposition after the state updates
            forceRecomposition.value++
        }
    }
    // currentDestination is not observable state itself, so this value only refreshes when the
    // back stack entry read above triggers a recomposition.
    val currentRoute = navController.currentDestination?.route

// Reactively handle navigation changes
    LaunchedEffect(currentRoute) {
        // Get the current URL from the webView, handle null-safe operations
        val currentUrl = if (webviewRef.value?.url != null) {
            URLDecoder.decode(webviewRef.value?.url, StandardCharsets.UTF_8.name())
        } else {
            ""
        }

        // Determine visibility of the bottom and top bar based on current URL
        val showBottomBar = viewModel.showBottomBar(currentUrl, navController)
        // With no WebView yet, these checks receive an empty string, so their result depends on
        // the route through the nav controller alone.
        val showTopBar_BackButton = viewModel.showBackButton(currentUrl, navController)
        val showTopBar_BurgerMenu = viewModel.showBurgerMenu(currentUrl, navController)

        // Update the top bar and bottom bar status
        viewModel.updateTopBarStatus(showTopBar_BackButton, showTopBar_BurgerMenu)
        viewModel.updateBottomBarStatus(showBottomBar)

        // Force recomposition after state changes
        forceRecomposition.value++
    }

    // These counters and the login flag are read with .value during composition, so any change
    // recomposes this function; each keyed effect only bumps forceRecomposition.
    val basketCount = viewModel.basketCount.value
    LaunchedEffect(basketCount) {
        forceRecomposition.value++
    }

    // A login change gives no direct bar recalculation here; the top bar and navigation bar are
    // only recomposed with the new state.
    val isLoggedIn = authViewModel.isUserLoggedIn.value

    LaunchedEffect(isLoggedIn) {
        forceRecomposition.value++
    }
    // The completed and highlight counts are separate keys, so a change in either one restarts
    // only its own effect.
    val achievementCompletedTasksCount = viewModel.achievementCompletedTasksCount.value

    LaunchedEffect(achievementCompletedTasksCount) {
        forceRecomposition.value++
    }

    val achievementHighlightTasksCount = viewModel.achievementHighlightTasksCount.value

    LaunchedEffect(achievementHighlightTasksCount) {
        forceRecomposition.value++
    }

    // The stored URL is read again inside the effect instead of using savedWebViewUrl, so the bars
    // follow the latest saved value when the effect runs.
    val savedWebViewUrl = generalSharedPrefViewModel.getCurrentWebViewURL()

    // Bar visibility here comes from the stored URL rather than the WebView, so it still works
    // when webviewRef is null.
    LaunchedEffect(savedWebViewUrl) {
        val lastUrl = generalSharedPrefViewModel.getCurrentWebViewURL()
        val showBottomBar = viewModel.showBottomBar(lastUrl, navController)
        val showTopBar_BackButton = viewModel.showBackButton(lastUrl, navController)
        val showTopBar_BurgerMenu = viewModel.showBurgerMenu(lastUrl, navController)
        viewModel.updateTopBarStatus(showTopBar_BackButton, showTopBar_BurgerMenu)
        viewModel.updateBottomBarStatus(showBottomBar)
        forceRecomposition.value++
    }


    // Clicking an achievement changes this key, which recomputes the bars from the stored URL as
    // the effect above does.
    val clickedAchievement = generalSharedPrefViewModel.getClickedAchievement()

    LaunchedEffect(clickedAchievement) {
        val lastUrl = generalSharedPrefViewModel.getCurrentWebViewURL()
        val showBottomBar = viewModel.showBottomBar(lastUrl, navController)
        val showTopBar_BackButton = viewModel.showBackButton(lastUrl, navController)
        val showTopBar_BurgerMenu = viewModel.showBurgerMenu(lastUrl, navController)
        viewModel.updateTopBarStatus(showTopBar_BackButton, showTopBar_BurgerMenu)
        viewModel.updateBottomBarStatus(showBottomBar)
        forceRecomposition.value++
    }

// Respond to a small state change trigger that forces recomposition
    LaunchedEffect(forceRecomposition.value) {

    }
    // Keyed on the entry object rather than the route, so navigating again to the same route
    // (route A to a new entry for A) still reruns this, which the currentRoute key does not.
    // Unlike the route effect, it does not bump the counter.
    LaunchedEffect(navController.currentBackStackEntry) {
        // Get the current URL from the webView, handle null-safe operations
        val currentUrl = if (webviewRef.value?.url != null) {
            URLDecoder.decode(webviewRef.value?.url, StandardCharsets.UTF_8.name())
        } else {
            ""
        }

        // Determine visibility of the bottom and top bar based on current URL
        val showBottomBar = viewModel.showBottomBar(currentUrl, navController)
        val showTopBar_BackButton = viewModel.showBackButton(currentUrl, navController)
        val showTopBar_BurgerMenu = viewModel.showBurgerMenu(currentUrl, navController)

        // Update the top bar and bottom bar status
        viewModel.updateTopBarStatus(showTopBar_BackButton, showTopBar_BurgerMenu)
        viewModel.updateBottomBarStatus(showBottomBar)
    }

    // The emitted url only triggers this; bar state is taken from the stored URL, so both sources
    // must agree for the bars to match the page.
    LaunchedEffect(currentWebViewUrl) {
        val savedWebViewUrl = generalSharedPrefViewModel.getCurrentWebViewURL()
        // Determine visibility of the bottom and top bar based on current URL
        val showBottomBar = viewModel.showBottomBar(savedWebViewUrl, navController)
        val showTopBar_BackButton = viewModel.showBackButton(savedWebViewUrl, navController)
        val showTopBar_BurgerMenu = viewModel.showBurgerMenu(savedWebViewUrl, navController)

        // Update the top bar and bottom bar status
        viewModel.updateTopBarStatus(showTopBar_BackButton, showTopBar_BurgerMenu)
        viewModel.updateBottomBarStatus(showBottomBar)
            forceRecomposition.value++

    }


    // Chooses the wide layout (narrow sidebar, navigation bar beside the content) or the phone
    // layout (full sidebar, optional bottom bar). The check runs on each recomposition.
    if (DeviceChecking().isTablet() || DeviceChecking().isLandscape()) {
        // With gestures off, the drawer opens only through the burger menu callback and closes
        // through the sidebar's closeDrawer or the grey area.
        ModalNavigationDrawer(
            drawerContent = {
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The transparent overlay exists only while the drawer is open. It is drawn
                    // first in the Box, so SidebarMenuDrawer lies above it and takes taps on
                    // itself, while taps elsewhere in the drawer area hit the overlay.
                    if (customizedDrawerState.currentValue == DrawerValue.Open) {
                        CustomizedClickableGreyAreaInTheSideBar(
                            coroutineScope = coroutineScope,
                            drawerState = customizedDrawerState
                        )
                    }
                    // Despite its name, closeDrawer toggles: called while the drawer is closed, it
                    // opens it.
                    SidebarMenuDrawer(
                        closeDrawer = {
                            coroutineScope.launch {
                                if (customizedDrawerState.isOpen) {
                                    customizedDrawerState.close()
                                } else {
                                    customizedDrawerState.open()
                                }
                            }
                        },
                        narrow = true,
                        lotteryProduct = lotteryProductViewModel.lotteryProduct,
                        jackpots = lotteryProductViewModel.jackpots,
                        navHostController = navController,
                        webViewReference = webviewRef
                        )

                }
            },
            drawerState = customizedDrawerState,
            gesturesEnabled = false
        ) {
            Scaffold(
                topBar = {
                    GetTopBar(
                        navController = navController,
                        topBarStatus = topBarStatus,
                        openDrawer = {
                            coroutineScope.launch {
                                // Runs in the remembered coroutine scope with the lighthouse and
                                // lottery view models and the drawer state, so the drawer can be
                                // opened from a suspending call.
                                openBurgerMenuInMainScreen(
                                    lighthouseViewModel,
                                    lotteryProductViewModel,
                                    customizedDrawerState
                                )
                            }
                        }
                    )
                },
                content = { innerPadding ->
                    Row(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                            .background(if (isTipp()) backgroundContentT24 else backgroundContent),
                        horizontalArrangement = Arrangement.Start, // Align to the start
                        verticalAlignment = Alignment.Top
                    ) {
                        // On wide layouts the navigation bar is placed to the left of the content
                        // in a Row, not in the Scaffold's bottomBar slot, so it ignores
                        // bottomBarStatus.
                        Box(
                            modifier = Modifier.padding(0.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Gets the same deep link flag and start route as NavigationScreens.
                            BottomNavigationBar(
                                navController = navController, isEnabled, startRoute
                            )
                        }
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopCenter,
                        ) {
                            NavigationScreens(
                                navController = navController,
                                activity = activity,
                                fromLink = isEnabled,
                                link = startRoute,
                                onRequestDownloadPermission = onRequestDownloadPermission,
                                onDownloadRequest = { url -> onDownloadRequest(url) },
                                authViewModel = authViewModel,
                            )

                        }
                    }
                }
            )
        }
    } else {
        // Same drawer as the wide layout, except narrow is false.
        ModalNavigationDrawer(

            drawerContent = {
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    if (customizedDrawerState.currentValue == DrawerValue.Open) {
                        CustomizedClickableGreyAreaInTheSideBar(
                            coroutineScope = coroutineScope,
                            drawerState = customizedDrawerState
                        )
                    }
                    SidebarMenuDrawer(
                        closeDrawer = {
                            coroutineScope.launch {
                                if (customizedDrawerState.isOpen) {
                                    customizedDrawerState.close()
                                } else {
                                    customizedDrawerState.open()
                                }
                            }
                        },
                        narrow = false,
                        lotteryProduct = lotteryProductViewModel.lotteryProduct,
                        jackpots = lotteryProductViewModel.jackpots,
                        navHostController = navController,
                        webViewReference = webviewRef,
                        )
                }
            },
            drawerState = customizedDrawerState,
            gesturesEnabled = false
        ) {
            // The two phone Scaffolds differ only in the bottomBar slot. Switching between them
            // moves NavigationScreens to a different place in the composition, so state remembered
            // inside it is recreated, while the back stack survives in navController.
            if (bottomBarStatus.showBottomBar) {
                Scaffold(
                    modifier = Modifier
                        .background(if (isTipp()) cardBgSecondaryT24 else cardBgSecondary)
                        .fillMaxSize(),
                    topBar = {
                        GetTopBar(
                            navController = navController,
                            topBarStatus = topBarStatus,
                            openDrawer = {
                                coroutineScope.launch {
                                    openBurgerMenuInMainScreen(
                                        lighthouseViewModel,
                                        lotteryProductViewModel,
                                        customizedDrawerState
                                    )
                                }
                            }
                        )
                    },
                    content = { innerPadding ->
                        Box(
                            modifier = Modifier.padding(innerPadding),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            NavigationScreens(
                                navController = navController,
                                activity = activity,
                                fromLink = isEnabled,
                                link = startRoute,
                                onRequestDownloadPermission = onRequestDownloadPermission,
                                onDownloadRequest = { url -> onDownloadRequest(url) },
                                authViewModel = authViewModel,
                            )
                        }
                    },
                    bottomBar = {
                        BottomAppBar(
                            containerColor = if (isTipp()) cardBgSecondaryT24 else cardBgSecondary
                        ) {
                            // The bottom app bar colour follows the same isTipp() choice as the
                            // Scaffold background, so the two match.
                            BottomNavigationBar(
                                navController = navController,
                                isEnabled, startRoute
                            )
                        };
                    }
                );
            } else {
                // Without a bottom bar, the content padding comes only from the top bar.
                Scaffold(
                    modifier = Modifier
                        .background(if (isTipp()) cardBgSecondaryT24 else cardBgSecondary)
                        .fillMaxSize(),
                    topBar = {
                        GetTopBar(
                            navController = navController,
                            topBarStatus = topBarStatus,
                            openDrawer = {
                                coroutineScope.launch {
                                    openBurgerMenuInMainScreen(
                                        lighthouseViewModel,
                                        lotteryProductViewModel,
                                        customizedDrawerState
                                    )

                                }
                            }
                        )
                    },
                    content = { innerPadding ->
                        Box(
                            modifier = Modifier.padding(innerPadding),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            NavigationScreens(
                                navController = navController,
                                activity = activity,
                                fromLink = isEnabled,
                                link = startRoute,
                                onRequestDownloadPermission = onRequestDownloadPermission,
                                onDownloadRequest = { url -> onDownloadRequest(url) },
                                authViewModel = authViewModel,
                            )
                        }
                    },
                )
            }
        }
    }
    // Fetches jackpots once when this function first enters composition, independent of the drawer
    // state.
    LaunchedEffect(Unit) {
        lotteryProductViewModel.getJackpotsData()
    }
    // The no-WebView dialog takes precedence. Example: with all three flags true, dismissing
    // NoWebViewDialog clears only noWebViewDialog and leaves the outer flag true, so the next
    // composition shows OutdatedWebViewDialog.
    if (showNoWebViewVersionOrOutdatedDialog.value) {
        if (noWebViewDialog.value)
            NoWebViewDialog({
                showNoWebViewVersionOrOutdatedDialog.value = false
                noWebViewDialog.value = false
                // After this line the outer flag is true again, so hiding depends on
                // noWebViewDialog having been cleared above.
                showNoWebViewVersionOrOutdatedDialog.value = true
                onWebViewDialogFinish()
            })
        else if (outdatedWebViewVersionDialog.value)
            OutdatedWebViewDialog({
                showNoWebViewVersionOrOutdatedDialog.value = false
                outdatedWebViewVersionDialog.value = false
                // Same pattern as the no-WebView dialog; once both inner flags are false, no
                // dialog shows even though the outer flag stays true.
                showNoWebViewVersionOrOutdatedDialog.value = true
                onWebViewDialogFinish()
            })
    }

}

/**
 * Maps the back button flag to TopBar's isModal and passes the route from currentBackStackEntry,
 * which is read without subscribing, so it updates only when a caller recomposes. Back from a deep
 * link does nothing here.
 */
@Composable
fun GetTopBar(
    navController: NavHostController,
    topBarStatus: BarsViewState.TopBarStatus,
    openDrawer: () -> Unit,
    barsViewModel: BarsViewModel = hiltViewModel()

) {
    TopBar(
        isModal = topBarStatus.showBackButton,
        currentRoute = navController.currentBackStackEntry?.destination?.route,
        navController = navController,
        openDrawer = openDrawer,
        onBackFromDeepLink = {
            // No-op
        },
        viewModel = barsViewModel,
    )
}

/**
 * Draws a full-size transparent tap target without a ripple, since indication is null; a tap
 * toggles the drawer in the given scope, so a tap while it is open closes it.
 */
@Composable
fun CustomizedClickableGreyAreaInTheSideBar(
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    coroutineScope.launch {
                        if (drawerState.isOpen) {
                            drawerState.close()
                        } else {
                            drawerState.open()
                        }
                    }
                }
            )
    )
}
