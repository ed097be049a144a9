/*
 * Hosts the tab bar screen in Compose and feeds it deep links, push-notification links, download
 * permission results, app-version checks and biometric prompts. onCreate starts Airship and
 * Unleash, turns the launch intent into a web view URL stored in GeneralSharedPreferences,
 * registers the permission launcher, then checks the WebView and app versions before setting
 * content. TabMainScreen reads the stored deep link to choose its start tab. The dialog flags and
 * server version name are Compose states held in fields, so the content built in onCreate and the
 * content rebuilt by setBadgeForNavigationBar share them. The companion current points at the live
 * instance between onCreate and onDestroy.
 */
package de.brareza.app.tabbar.ui.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import dagger.hilt.android.AndroidEntryPoint
import de.brareza.app.BuildConfig
import de.brareza.app.R
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.theme.cardBgSecondary
import de.brareza.app.common.theme.cardBgSecondaryT24
import de.brareza.app.common.theme.crimson600
import de.brareza.app.common.ui.other.viewmodel.BiometricViewModel
import de.brareza.app.common.ui.other.viewmodel.CheckerVersionViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.other.viewmodel.UnleashViewModel
import de.brareza.app.common.ui.other.viewstate.BiometricViewState
import de.brareza.app.common.ui.other.viewstate.CheckerVersionViewState
import de.brareza.app.common.ui.theme.Lotto24Theme
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.push.ui.view.RefreshAirshipViewModel
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.tabbar.utilities.TabBarHelper
import de.brareza.app.webview.ui.view.JavaScriptInterface
import de.brareza.app.webview.utilities.WebViewHelper
import de.brareza.app.webview.utilities.WebViewUtilities
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(FragmentActivity::class)
@Suppress("NewApi")
class TabMainActivity : Hilt_TabMainActivity() {

    /**
     * Injected by Hilt, so it can only be read after super.onCreate has run; handleDeepLink and
     * initializeAirship both depend on this.
     */
    @Inject
    lateinit var generalSharedPreferences: GeneralSharedPreferences

    @Inject
    lateinit var generalUtilities: GeneralUtilities

    /**
     * Each view model comes from viewModels(), so it is scoped to this activity and the same
     * instance is returned across configuration changes.
     */
    private val checkerVersionViewModel: CheckerVersionViewModel by viewModels()
    private val refreshAirshipViewModel: RefreshAirshipViewModel by viewModels()

    private val lighthouseViewModel: LighthouseViewModel by viewModels()

    /**
     * Set in onCreate to remember the requested URL; both setContent blocks call it through a
     * null-safe invoke, so a request arriving before assignment is dropped.
     */
    private var onDownloadRequest: ((String) -> Unit)? = null
    /**
     * An empty string means no download is pending, and the permission callback then loads
     * nothing.
     */
    private var urlToDownload = ""
    /**
     * Holds the server's version name for the update dialog; it stays null until a newer version
     * code with a non-null name arrives.
     */
    private val serverVersionName = mutableStateOf<String?>(null)

    private val showUpdateVersionDialog = mutableStateOf(false)
    /**
     * Read before the version check in onCreate: while it is true, checkAppVersion is skipped. The
     * same state object is passed to TabMainScreen.
     */
    private val isUpdateVersionDialogShown = mutableStateOf(false)

    private val biometricViewModel: BiometricViewModel by viewModels()

    private val unleashViewModel: UnleashViewModel by viewModels()
    
    /**
     * Must be registered in onCreate, before the activity is started; setBadgeForNavigationBar
     * reads it, so that method may only run after onCreate.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>


    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Published before anything else so code holding only the application context can reach
        // this instance; onDestroy clears it.
        current = this
        lighthouseViewModel.init("tab_bar_navigation")

        // These three flags are set by WebViewUtilities.checkWebViewVersion and shown as dialogs
        // by TabMainScreen; the screen's finish action closes the activity.
        val showNoWebViewVersionOrOutdatedDialog = mutableStateOf(false)
        val outdatedWebViewVersionDialog = mutableStateOf(false)
        val noWebViewDialog =
            mutableStateOf(false)

        // This is a new local state on every onCreate, so the WebView version check below runs
        // once for each creation of the activity.
        val isDeepLinkHandled = mutableStateOf(false)

        val context = this
        initializeAirship()


        // Runs before the content is set, so the preferences for deepLink and deepLinkIsLoaded
        // already hold this intent's values when TabMainScreen reads them.
        handleDeepLink(intent)
        // The flags are fetched in the background; the redirect uses the variant stored by an
        // earlier fetch and becomes the current web view URL.
        unleashViewModel.initializeUnleash()
        unleashViewModel.getRedirectUrl()

        // A download remembers its URL; after the permission answer the blob PDF is converted in
        // the page, as in the web view activity.
        onDownloadRequest = { url -> urlToDownload = url }
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ) {
                // The blob URL is turned into a script by JavaScriptInterface and run in the
                // shared web view, so the conversion happens inside the page that owns the blob.
                if (urlToDownload.isNotEmpty()) {
                    SharedWebViewManager.getWebView(this).loadUrl(
                        JavaScriptInterface(applicationContext).getBase64StringFromBlobUrl(urlToDownload)
                    )
                }
            }

        if (!isDeepLinkHandled.value) {
            WebViewUtilities.checkWebViewVersion(
                context, showNoWebViewVersionOrOutdatedDialog, outdatedWebViewVersionDialog, noWebViewDialog
            )
            isDeepLinkHandled.value = true
        }

        // While the flag is false, the version check is started and its observer is attached to
        // this activity's lifecycle.
        if (!isUpdateVersionDialogShown.value) {
            checkAppVersion()
        }

        setContent {
            val surfaceColor: MutableState<Color> = remember {
                mutableStateOf(
                    if (isTipp()) {
                        crimson600
                    } else {
                        backgroundContent
                    }
                )
            }
            // For landscape or tablet, the content background is used; for a phone in portrait,
            // the secondary card background is used, each in the isTipp variant.
            val navigationBarColor: MutableState<Color> = remember {
                mutableStateOf(
                    if (isTipp()) {
                        if (DeviceChecking().isLandscape() || DeviceChecking().isTablet()) {
                            backgroundContentT24
                        } else {
                            cardBgSecondaryT24
                        }
                    } else {
                        if (DeviceChecking().isLandscape() || DeviceChecking().isTablet()) {
                            backgroundContent
                        } else {
                            cardBgSecondary
                        }
                    }
                )
            }

            Lotto24Theme {
                TabMainScreen(
                    activity = context,
                    showNoWebViewVersionOrOutdatedDialog = showNoWebViewVersionOrOutdatedDialog,
                    outdatedWebViewVersionDialog = outdatedWebViewVersionDialog,
                    noWebViewDialog = noWebViewDialog,
                    onWebViewDialogFinish = {
                        context.finish()
                    },
                    // A deep link not yet loaded picks the start tab and is loaded by it.
                    isEnabled = !generalSharedPreferences.deepLinkIsLoaded,
                    startRoute = generalSharedPreferences.deepLink,
                    onRequestDownloadPermission = requestPermissionLauncher,
                    onDownloadRequest = {
                        onDownloadRequest?.invoke(it)
                    },
                    showUpdateVersionDialog = showUpdateVersionDialog,
                    updateVersion = serverVersionName,
                    isUpdateVersionDialogShown = isUpdateVersionDialogShown,
                    callBiometric = { callBiometric() })

                // Posted to the main looper, so tracking runs after the current composition pass;
                // it is posted again each time this block recomposes.
                Handler(Looper.getMainLooper()).post {
                    lighthouseViewModel.trackPageView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If no prompt is needed, the state is set to Success with an empty string, so observers
        // of the biometric state treat the check as passed.
        if (biometricViewModel.shouldShowBiometricDialog(this.applicationContext)) {
            callBiometric()
        } else {
            biometricViewModel.setBiometricState(BiometricViewState.Success(""))
        }
    }

    private fun callBiometric() {
        Timber.i("Call Biometric prompt from TabMainActivity")

        // Clearing the state to null before the request means observers see a fresh result rather
        // than the previous one. The delay comes from GeneralConstants.waitForScreenBeReady.
        Handler(Looper.getMainLooper()).postDelayed({
            biometricViewModel.setBiometricState(null)
            biometricViewModel.requestBiometrics(this@TabMainActivity)
        }, GeneralConstants().waitForScreenBeReady)
    }

    private fun initializeAirship() {
        // The block runs once Airship is ready. A null or empty channel ID skips the refresh
        // entirely, so it is retried on a later launch.
        UAirship.shared { airship ->
            val airshipChannelID = airship.channel.id
            Timber.i("Airship: Sync Channel-ID is $airshipChannelID")

            if (airshipChannelID != null && airshipChannelID.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    // The preference flag is written only after initialRefreshAirship returns, so
                    // the refresh runs on each launch until the flag has been stored.
                    val shouldInitializerAirship = !generalSharedPreferences.initialRefreshAirship
                    Timber.i("Airship: Sync shouldInitializerAirship $shouldInitializerAirship")
                    if (shouldInitializerAirship) {
                        refreshAirshipViewModel.initialRefreshAirship()
                        generalSharedPreferences.initialRefreshAirship = true
                    }
                }
            }
        }
    }

    private fun checkAppVersion() {
        // The observer handles only Success and Error. For example, with a build version code of
        // 40 and a server version code of 42 that has a non-null version name, the name is stored
        // and the dialog is shown; an equal code or a null name leaves the dialog unchanged.
        checkerVersionViewModel.checkState.observe(this) { state ->
            when (state) {
                is CheckerVersionViewState.Success -> {
                    val updateVersionCode = state.checkVersion.versionCode
                    if (BuildConfig.VERSION_CODE < updateVersionCode) {
                        val versionName = state.checkVersion.versionName
                        if (versionName != null) {
                            serverVersionName.value = versionName
                            showUpdateVersionDialog.value = true
                        }
                    }
                }
                is CheckerVersionViewState.Error -> {
                    showUpdateVersionDialog.value = false
                }
            }
        }

        checkerVersionViewModel.checkVersion()
    }

    // Renders the tab screen again, optionally with the given deep link.
    fun setBadgeForNavigationBar(deeplink: Boolean = false, deeplinkUrl: String = "") {
        // The update-dialog states and the permission launcher are the same field instances used
        // in onCreate, so an open update dialog keeps its state across this rebuild.
        val context = this
        // This replaces the whole content with fresh, cleared dialog states and an empty finish
        // action, and without the theme wrapper or the page-view tracking done in onCreate.
        setContent {
            TabMainScreen(
                activity = context,
                showNoWebViewVersionOrOutdatedDialog = mutableStateOf(false),
                outdatedWebViewVersionDialog = mutableStateOf(false),
                noWebViewDialog = mutableStateOf(false),
                onWebViewDialogFinish = { },
                isEnabled = deeplink,
                startRoute = deeplinkUrl,
                onRequestDownloadPermission = requestPermissionLauncher,
                onDownloadRequest = {
                    onDownloadRequest?.invoke(it)
                },
                showUpdateVersionDialog = showUpdateVersionDialog,
                updateVersion = serverVersionName,
                isUpdateVersionDialogShown = isUpdateVersionDialogShown,
                callBiometric = { callBiometric() })
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would keep returning the launch intent after this call.
        setIntent(intent) // Update the current intent with the new one
        handleDeepLink(intent) // Handle the new intent
    }

    override fun onDestroy() {
        // The identity check keeps an older instance being destroyed from clearing a newer
        // activity that has already registered itself.
        if (current === this) current = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after the super call discards everything the framework just wrote, so a
        // recreated activity receives an empty bundle with no saved view or fragment state.
        outState.clear()
    }

    /**
     * Get the DeepLink from PushNotification
     */
    private fun getDeepLinkFromIntent(intent: Intent): Uri? {
        // Check if the intent has a push notification data and extract the deep link if it exists, otherwise return the default intent data
        val pushMessage = PushMessage.fromIntent(intent)
        val pushActions = pushMessage?.actions
        Timber.d("Got a push notification with a collection of actions $pushActions, taking the first one")

        // Only the first action entry is examined; later entries are ignored, even if one of them
        // carries a link.
        val firstEntryKey = pushActions?.entries?.firstOrNull()?.key

        if (firstEntryKey == "^d") {
            // The non-null assertion holds because a non-null first key implies the actions map
            // exists. If the value is not a string, string is null and the intent's own data is
            // used instead.
            val pushDataLink = pushActions!!.entries.first().value.string
            if (pushDataLink != null) {
                Timber.i("Got a deep link to follow from a push notification $pushDataLink")
                return Uri.parse(pushDataLink)
            }
        }
        return intent.data
    }

    private fun transformDeepLinkIntoWebViewURL(deepLink: String?): String? {
        return deepLink?.replace(
            "${packageName}:/",
            getString(R.string.host_de)
        )
    }

    private fun isAppHostLink(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val appUri = Uri.parse(getString(R.string.host_de))
        val appHost = appUri.host ?: return false
        val uri = Uri.parse(url)
        return uri.scheme.equals(appUri.scheme, ignoreCase = true) &&
            uri.host.equals(appHost, ignoreCase = true)
    }

    private fun handleDeepLink(intent: Intent) {
        val deepLink = transformDeepLinkIntoWebViewURL(getDeepLinkFromIntent(intent)?.toString())
        Timber.i("Deep link received: $deepLink")
        // Partner data is created for every intent, including one with a null or empty link,
        // before any filtering.
        WebViewHelper.createPartnerData(this, deepLink)
        val sharedPreference = GeneralSharedPreferences(this)
        // Only a non-empty link on the app's own scheme and host that is not the terms PDF is
        // stored as a deep link; every other case clears the stored link and marks it as loaded.
        if (!deepLink.isNullOrEmpty() && deepLink != PagesUrls(this).agbPDFUrl && isAppHostLink(deepLink)) {
            sharedPreference.deepLink = deepLink
            sharedPreference.setIsDeepLink(true)
            sharedPreference.currentWebViewURL = ""
            sharedPreference.communicationInitializedWithCaraFrontend = true
            val tabBarHelper = TabBarHelper()
            // A payment-redirect link is loaded straight into the shared web view and marked
            // loaded, so TabMainScreen does not load it a second time through its start tab.
            if (tabBarHelper.isLinkComingFromPaymentRedirect(
                    deepLink, getString(R.string.host_de)
                )
            ) {
                val webView = SharedWebViewManager.getWebView(this)
                webView.loadUrl(deepLink)
                sharedPreference.deepLinkIsLoaded = true
            } else {
                // A false value makes isEnabled true in onCreate's content, so TabMainScreen opens
                // on this link; setUrl stores it on the shared web view manager.
                sharedPreference.deepLinkIsLoaded = false
                SharedWebViewManager.setUrl(deepLink, this)
            }
        } else {
            sharedPreference.deepLink = ""
            sharedPreference.setIsDeepLink(false)
            sharedPreference.deepLinkIsLoaded = true
            sharedPreference.communicationInitializedWithCaraFrontend = true
        }
        // The terms PDF URL never becomes a deep link: it is opened outside the app, and this
        // activity is finished.
        if (!deepLink.isNullOrEmpty() && deepLink == PagesUrls(this).agbPDFUrl) {
            generalUtilities.openExternalLinks(deepLink)
            finish()
        }
    }

    companion object {
        // The tab activity that is showing, for code that holds only the application context
        // (setBadgeForNavigationBar must run on the main thread).
        var current: TabMainActivity? = null
            /**
             * Only this class can assign it: onCreate sets it and onDestroy clears it.
             */
            private set
    }
}
