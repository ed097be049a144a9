/*
 * Builds the profile tab screen, with ProfileComposable choosing what to show and
 * ProfileScreenContent drawing the signed-in profile. While the user is logged out, a
 * LaunchedEffect loop re-checks the token and can redirect to the registration page. The
 * composable shows a spinner while loading or on a registration URL, shows the login bottom sheet
 * when AuthViewModel flags it, and shows the content once logged in. ProfileScreenContent stacks
 * bordered cards, then a logout button, a privacy link and the version line. It shares the
 * openDialog state with its caller for the blocked-balance popup, and it starts the balance and
 * personal-data loads when it first appears.
 */
package de.brareza.app.tabbar.ui.view.profile

import android.content.res.Configuration
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.theme.*
import de.brareza.app.common.ui.other.view.components.ButtonComponent
import de.brareza.app.common.ui.other.view.components.DefaultDialog
import de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.*
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.view.SharedWebViewManager
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import de.brareza.app.tabbar.ui.viewmodel.PersonalDataViewModel
import de.brareza.app.tabbar.utilities.AccountHelper
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.tabbar.utilities.TabBarHelper
import kotlinx.coroutines.delay

/**
 * Entry composable for the profile tab; webView and viewProgress are only passed on to
 * LoginBottomSheet.
 */
@Composable
fun ProfileComposable(
    navHostController: NavHostController,
    barsViewModel: BarsViewModel = hiltViewModel(),
    lighthouseViewModel: LighthouseViewModel = hiltViewModel(),
    authViewModel: AuthViewModel,
    viewProgress: MutableState<Boolean>,
    webView: @Composable () -> WebView,
    accountViewModel: AccountViewModel = hiltViewModel(),
    personalDataViewModel: PersonalDataViewModel= hiltViewModel(),
    generalSharedPrefViewModel:GeneralSharedPrefViewModel= hiltViewModel()
) {
    val isTablet = DeviceChecking().isTablet()
    val context = LocalContext.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Tablets get 18% of the screen width on each side, so a 1000dp screen gives 180dp; phones get
    // a fixed 16dp.
    val horizontalPadding = if (isTablet) (screenWidthDp * 0.18f).dp else 16.dp
    // Base width for the achievement progress bar and the tablet logout button: 20% of width on
    // tablets (1000dp gives 200dp), 50% on phones (400dp gives 200dp).
    val singleWidth = (screenWidthDp * (if (isTablet) 0.2f else 0.5f)).dp

    // Owned here but toggled inside ProfileScreenContent: the balance info callback sets it true,
    // and the dialog's dismiss and confirm set it false.
    val openDialog = remember { mutableStateOf(false) }
    // The achievement card is drawn only when this count is above zero.
    val acquiredAchievements by barsViewModel.achievementCompletedTasksCount.collectAsState()
    val isBottomSheetVisible by authViewModel.isBottomSheetVisible.observeAsState(initial = false)
    // Stops the polling loop once set, either after a login is detected or after the registration
    // redirect has run, so that redirect happens at most once per loop.
    var isChecked by remember { mutableStateOf(false) }
    // Read from shared prefs on each composition, with null mapped to an empty string. The loop
    // below keeps the value from the composition that launched it.
    val url = generalSharedPrefViewModel.currentWebViewURL ?:""

    // Keyed on the isUserLoggedIn holder object rather than its value, so a change of login state
    // does not restart the effect. The while condition itself ends the loop.
    LaunchedEffect(authViewModel.isUserLoggedIn) {
        // Keep re-checking the token while the user is logged out and nothing has been handled yet
        while (authViewModel.isUserLoggedIn.value == false && !isChecked) {
            // Setting loading true makes the spinner below appear for the whole polling cycle.
            authViewModel._isLoading.value = true
            // Each cycle waits 2 s, starts a token check, then waits 0.5 s before reading the
            // login state, so one pass takes about 2.5 s.
            delay(2000L)
            authViewModel.checkTokenValidity()
            delay(500L)

            // A successful check hides the login sheet, marks the work as done and clears the
            // spinner. The while condition also fails on the next test.
            if (authViewModel.isUserLoggedIn.value == true) {
                authViewModel._isBottomSheetVisible.value = false
                isChecked = true
                authViewModel._isLoading.value = false
            }
            // Only true in the same pass that detected a login, because isChecked is set just
            // above. It clears loading again when the saved URL is exactly the host root followed
            // by a slash.
            if (url == context.getString(R.string.host_de) + "/" && isChecked) {
                authViewModel._isLoading.value = false
            }
            // When the saved URL points at registration, the steps run in this order: clear the
            // saved-URL flag, record Home as the active route, load the registration URL into the
            // shared web view, move the nav host to Home, then navigate the web view. The bottom
            // bar is then flagged for refresh, and the badges are refreshed when the context is
            // TabMainActivity.
            if (url.contains(PagesUrls.REGISTRATION_URL)) {
                authViewModel._isBottomSheetVisible.value = false
                isChecked = true
                generalSharedPrefViewModel.setIsLoadedTheSavedWebViewUrl(false)
                generalSharedPrefViewModel.setActiveRouteBeforeBasketClicking(NavItem.Home.path)
                SharedWebViewManager.setUrl(PagesUrls(context).registrationUrl,context)
                navHostController.navigate(NavItem.Home.path)
                SharedWebViewManager.navigate(PagesUrls.REGISTRATION_URL,context)
                generalSharedPrefViewModel.theBaseItemBottomBarNeedsRefresh = true
                if (context is TabMainActivity){
                    context.setBadgeForNavigationBar()
                }
            }
        }
    }
    // The spinner also shows for any registration URL, regardless of loading state, which covers
    // the redirect above.
    if (authViewModel.isLoading.value == true || url.contains(PagesUrls.REGISTRATION_URL)) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = if (isTipp()) green600T24 else green700,
                strokeWidth = 5.dp,
                strokeCap = StrokeCap.Round
            )
        }
    }
    // These three checks are independent ifs, not else branches, so more than one block can be
    // emitted in the same composition. Dismissing the sheet sends the user back to the home page.
    if (authViewModel.isBottomSheetVisible.value == true && !url.contains(PagesUrls.REGISTRATION_URL)) {
        LoginBottomSheet(
            true,
            onDismiss = {
                TabBarHelper().resetToHomePage(context, navHostController)
            },
            webView = webView,
            viewProgress = viewProgress
        )
    }
    // The profile content is composed only for a logged-in user. Its LaunchedEffect therefore
    // fires each time the login state turns true and the content enters composition.
    if (authViewModel.isUserLoggedIn.value == true) {
        ProfileScreenContent(
            tablet = isTablet,
            horizontalPadding = horizontalPadding,
            accountViewModel = accountViewModel,
            personalDataViewModel = personalDataViewModel,
            openDialog = openDialog,
            navHostController = navHostController,
            lighthouseViewModel = lighthouseViewModel,
            acquiredAchievements = acquiredAchievements,
            singleWidth = singleWidth,
            authViewModel = authViewModel
        )
    }
    LaunchedEffect(isBottomSheetVisible) {
    }
}

/**
 * Draws the signed-in profile as one vertically scrolling column. isTipp() picks between two
 * colour palettes and between 4dp and 8dp card corners throughout.
 */
@Composable
private fun ProfileScreenContent(
    tablet: Boolean,
    horizontalPadding: Dp,
    accountViewModel: AccountViewModel,
    personalDataViewModel: PersonalDataViewModel,
    openDialog: MutableState<Boolean>,
    navHostController: NavHostController,
    lighthouseViewModel: LighthouseViewModel,
    acquiredAchievements: Int,
    singleWidth: Dp,
    authViewModel: AuthViewModel
){
    isTipp()
    val context = LocalContext.current
    Box(
        modifier = Modifier.background(if (isTipp()) backgroundContentT24 else backgroundContent),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding is applied before verticalScroll, so it frames the scroll area. Tablets use
        // 56dp top and 36dp bottom; phones use 16dp top and no bottom padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = horizontalPadding,
                    top = if (tablet) 56.dp else 16.dp,
                    end = horizontalPadding,
                    bottom = if (tablet) 36.dp else 0.dp
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Texts come from the strings map, and a missing key renders as an empty string.
            val myProfile = strings["profile.title"] ?: ""
            Text(
                text = myProfile,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 0.dp),
                color = if (isTipp()) barItemTextSelectedT24 else textPrimary,
                textAlign = TextAlign.Start,
                style = typography.headlineLarge
            )
            // Balance card with 24dp inner padding, holding the total balance, the balance
            // breakdown and the pay in/out buttons.
            Box(
                modifier = Modifier
                    .padding(top = if (tablet) 60.dp else 32.dp)
                    .fillMaxWidth()
                    .border(
                        BorderStroke(1.dp, if (isTipp()) greyBorderT24 else greyBorder),
                        RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                    )
                    .background(
                        if (isTipp()) white1000 else backgroundContent,
                        RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                    )
                    .padding(24.dp)
            )
            {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AccountTotalBalanceData(
                        showEndAligned=tablet,
                        availableBalance = accountViewModel.availableBalance,
                        personalData = personalDataViewModel.personalData
                    )

                    // A Spacer with only top padding serves as a fixed 28dp vertical gap.
                    Spacer(modifier = Modifier.padding(top=28.dp))

                    // The info action only flips openDialog; the dialog itself is drawn after the
                    // scrolling column.
                    AccountBalanceData(
                        availableBalance = accountViewModel.availableBalance,
                        onInfoBlockedBalanceDialog = { openDialog.value = true }
                    )

                    PayInOutButtons(navHostController)
                }
            }
            // Tapping anywhere on the achievement card logs a Lighthouse click before opening the
            // challenge page. indication = null turns off the press ripple.
            if (acquiredAchievements > 0) {
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, if (isTipp()) greyBorderT24 else greyBorder),
                            RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                        )
                        .background(
                            if (isTipp()) white1000 else backgroundContent,
                            RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                        )
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 20.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            lighthouseViewModel.trackClick("profile-achievement-challenge")
                            TabBarHelper().openAchievementChallengePage(navHostController, context)
                        }
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        CustomDataRow(
                            iconRes = R.drawable.ic_account_achievement,
                            leftLabel = (strings["profile.achievement.title"] ?: ""),
                            rightLabel = "",
                            leftLabelStyle = typography.displayMedium.copy(
                                color = if (isTipp()) darkFont else textPrimary,
                                fontWeight = FontWeight.SemiBold
                            )
                        )

                        // The bar gets singleWidth, for example 200dp, together with the
                        // completed-task count.
                        AchievementProgressBar(singleWidth, acquiredAchievements)
                    }
                }
            }
            // Ticket history card with no inner padding, unlike the 24dp of the balance card.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .border(
                        BorderStroke(1.dp, if (isTipp()) greyBorderT24 else greyBorder),
                        RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                    )
                    .background(
                        if (isTipp()) white1000 else backgroundContent,
                        RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                    )
                    .padding(0.dp)
            )
            {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TicketHistoryData(
                        navHostController = navHostController
                    )
                }
            }
            // Player data card, bordered and padded the same way as the ticket history card.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .border(
                        BorderStroke(1.dp, if (isTipp()) greyBorderT24 else greyBorder),
                        RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                    )
                    .background(
                        if (isTipp()) white1000 else backgroundContent,
                        RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                    )
                    .padding(0.dp)
            )
            {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    PlayerData(navHostController)
                }
            }
            // Feedback and help card, which receives the Lighthouse view model.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .border(
                        BorderStroke(1.dp, if (isTipp()) greyBorderT24 else greyBorder),
                        RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                    )
                    .background(
                        if (isTipp()) white1000 else backgroundContent,
                        RoundedCornerShape(if (isTipp()) 4.dp else 8.dp)
                    )
                    .padding(0.dp)
            )
            {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    FeedbackAndHelpData(lighthouseViewModel)
                }
            }
            val logout = strings["profile.logout.button"] ?: ""
            // On tablets the logout button is singleWidth plus 32dp wide (200dp gives 232dp); on
            // phones it fills the width. RoundedCornerShape(100) is a percentage, which gives a
            // pill shape.
            ButtonComponent(
                if (tablet)
                    Modifier
                        .width(singleWidth + 32.dp)
                        .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                else
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp),
                ButtonDefaults.buttonColors(containerColor = if (isTipp()) forest600 else water700),
                RoundedCornerShape(100),
                BorderStroke(2.dp, if (isTipp()) forest600 else water700),
                logout,
                if (isTipp()) white1000 else secondaryAction,
                typography.labelMedium
            ) {
                // All logout work is handed to TabBarHelper with the auth, account and Lighthouse
                // view models.
                TabBarHelper().logoutFromNative(navHostController, context, lighthouseViewModel, authViewModel, accountViewModel)
            }

            val privacy = strings["profile.data.privacy.button"] ?: ""
            // The privacy text acts as a link without a ripple and opens the native Privacy inner
            // page through AccountHelper.
            Text(text = privacy, modifier = Modifier
                .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 8.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    AccountHelper().navigateToNativeInnerPageFromProfile(context,navHostController,NavItem.Privacy,lighthouseViewModel)
                },
                color = water700,
                textAlign = TextAlign.Center,
                style = typography.displaySmall
            )

            // This label has no empty-string fallback, so a missing key makes the template show
            // the word null before the version.
            val appVersion = strings["profile.app.version"]
            val appVersionName = GeneralUtilities(context).getAppVersionName()
            // Joins the label and the version name with two spaces.
            val appVersionName_Final = "$appVersion  $appVersionName"
            Text(text = appVersionName_Final, modifier =
                Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = if (tablet) 24.dp else 16.dp),
                color = barItemTextUnselected,
                textAlign = TextAlign.Center,
                style = typography.displaySmall
            )
        }
    }

    // Drawn outside the scrolling Box, so the popup does not move with the content. Both buttons
    // close it by resetting the shared state.
    if (openDialog.value) {
        val ok = strings["profile.popup.blocked.balance.button.label"] ?: ""
        val warning = strings["profile.popup.blocked.balance.title"] ?: ""
        val blocked = strings["profile.popup.blocked.balance.description"] ?: ""
        DefaultDialog(
            onDismiss = { openDialog.value = false },
            onConfirm = { openDialog.value = false },
            positiveText = ok,
            title = warning,
            text = blocked
        )
    }
    // Keyed on Unit, so it runs once each time this content enters composition, requesting the
    // balance first and then the personal data.
    LaunchedEffect(Unit) {
        accountViewModel.getAvailableBalanceData()
        personalDataViewModel.fetchPersonalData()
    }
}
