/*
 * Builds the push-notification settings screen: it registers a permission launcher, asks for
 * permission or sends the user to settings on first show, tints the system bars by brand and
 * layout, and shows either an empty state or a Scaffold hosting PushSettingsScreen. Data comes
 * from PushSettingsViewModel (pushState, pushes, showEmptyScreen). Each edit goes back through
 * pushPushSettings and updateSharedPreferencesIfNecessary, and is then tracked as a lighthouse
 * click. A final effect loads the settings and records the page view.
 */
package de.brareza.app.push.ui.view

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.constants.TrackingViews
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.theme.cardBgSecondary
import de.brareza.app.common.theme.cardBgSecondaryT24
import de.brareza.app.common.theme.crimson600
import de.brareza.app.common.ui.other.view.components.EmptyScreen
import de.brareza.app.common.ui.other.view.components.TopAppBarComponent
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.ChangeStatusBarAndNavigationBarColor
import de.brareza.app.common.ui.theme.Lotto24Theme
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.push.ui.viewmodel.PushSettingsGeneralViewModel
import de.brareza.app.push.ui.viewmodel.PushSettingsViewModel
import de.brareza.app.tabbar.domain.NavItem

@Composable
fun PushScreenComposable(
    pushSettingsViewModel: PushSettingsViewModel = hiltViewModel(),
    lighthouseViewModel: LighthouseViewModel = hiltViewModel(),
    pushSettingsGeneralViewModel: PushSettingsGeneralViewModel = hiltViewModel(),
    onClose: () -> Unit,
    showTopBar: Boolean,
    controller: NavHostController? = null,
) {
    // This call sits outside any effect, so it runs on every recomposition of this function, not
    // just the first.
    lighthouseViewModel.init("push-settings")
    val title = strings["notification.title"] ?: ""
    // The returned state is discarded, but reading it subscribes this composable, so each change
    // to pushState triggers recomposition and picks up showEmptyScreen and pushes again.
    pushSettingsViewModel.pushState.observeAsState()
    val ctx = LocalContext.current
    Lotto24Theme {
        val launcher =
            rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { permission ->
                    val trackingImpl = PushTrackingImpl()
                    trackingImpl.openedView(TrackingViews().NOTIFICATION_CENTER)
                    if (permission) {
                        trackingImpl.askForPushPermissions()
                    }
            }

        // Wrapped in remember, so the brand check runs once when this enters composition.
        val topBarColor = remember { mutableStateOf(if (isTipp()) crimson600 else backgroundContent) }
        // The brand is checked first, then whether the device is in landscape or is a tablet. For
        // example, Tipp on a tablet gives backgroundContentT24, and non-Tipp on a portrait phone
        // gives cardBgSecondary.
        val navBarColor = remember { mutableStateOf(if (isTipp()) if (DeviceChecking().isLandscape() || DeviceChecking().isTablet()) backgroundContentT24 else  cardBgSecondaryT24 else if (DeviceChecking().isLandscape() || DeviceChecking().isTablet()) backgroundContent else cardBgSecondary)}
        // Ask for the notification permission (or open the settings) once the screen is shown
        LaunchedEffect(Unit) {
            // The launcher is created above, so its result callback is already registered when the
            // view model uses it.
            pushSettingsGeneralViewModel.askForPushPermissionOrSendToSettings(context = ctx, launcher = launcher)
        }

        // When the top bar is shown, both bars use backgroundContent for either brand. Otherwise
        // the remembered brand colors apply.
        var finalTopBarColor = if(showTopBar) backgroundContent else topBarColor.value
        var finalNavBarColor = if(showTopBar) backgroundContent else navBarColor.value

        // Because && binds tighter than ||, dark icons are used for every non-Tipp case and for
        // Tipp only when the top bar is shown.
        ChangeStatusBarAndNavigationBarColor(
            finalTopBarColor,
            finalNavBarColor,
            darkIcon = isTipp() && showTopBar || !isTipp()
        )
        // The empty state takes the place of the whole Scaffold, so neither the top bar nor the
        // settings list is composed.
        if (pushSettingsViewModel.showEmptyScreen) {
            EmptyScreen(
                onClose,
                screenTitle = strings["notification.title"] ?: "",
                subtitle = strings["notifification.empty.headline"] ?: "",
                iconRes = R.drawable.pictoerror,
                message = strings["notifification.empty.bodytext"] ?: "",
                showTopBar = showTopBar
            )
        } else
            Scaffold(
                modifier = Modifier.background(if (isTipp()) backgroundContentT24 else backgroundContent),
                topBar = {
                    if (showTopBar) {
                        // With a null controller, the basket and gift taps do nothing because of
                        // the safe call. The basket count is fixed at 0 here.
                        TopAppBarComponent(
                            title = title,
                            onBackClick = onClose,
                            containerColor = if (isTipp()) backgroundContentT24 else backgroundContent,
                            onBasketClick = {
                                controller?.navigate(
                                    NavItem.Basket.path
                                )
                            },
                            onGiftClick = {
                                controller?.navigate(
                                    NavItem.AchievementChallenge.path
                                )
                            },
                            showBasket = true,
                            compact = DeviceChecking().isTablet() || DeviceChecking().isLandscape(),
                            showBackIcon = false,
                            basketCount = 0,
                            onHomeIconClick = {}
                        )
                    }
                },
                content = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.background(if (isTipp()) backgroundContentT24 else backgroundContent)
                    ) {
                        PushSettingsScreen(
                            pushSettingsViewModel.pushes,
                            { pushes, lighthouseStringSection ->
                                pushSettingsViewModel.pushPushSettings(pushes)
                                // The order is to send the settings first, then persist them
                                // locally, then track the section as a lighthouse click.
                                pushSettingsViewModel.updateSharedPreferencesIfNecessary(pushSettings = pushes)
                                lighthouseViewModel.trackClick(lighthouseStringSection.toString())
                            },
                            { onClose() }
                        )
                    }
                })
    }

    // Keyed on Unit, this runs once each time the screen enters composition: the settings are
    // fetched first, then the page view is tracked.
    LaunchedEffect(key1 = Unit) {
        pushSettingsViewModel.getPushSettings()
        lighthouseViewModel.trackPageView()
    }
}
