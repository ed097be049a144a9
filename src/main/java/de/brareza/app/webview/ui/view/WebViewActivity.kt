/*
 * Shows the app's web content in a WebView inside a Compose screen and manages the dialogs, deep
 * links, load errors and push prompts around it. onCreate runs the WebView and app version checks,
 * which set MutableState flags. setContent then renders dialogs from those flags and calls
 * WebViewContent. WebViewContent's AndroidView factory builds the WebView through createWebView,
 * hands it back through onWebViewCreated into the lateinit webView field, and loads the start URL
 * with an extra header. WebViewClient callbacks post delayed work on the main-thread handler that
 * records errors, hides the progress bar and may raise the no-internet dialog through
 * checkErrorDialog. onResume and onNewIntent reuse the stored webView for auto-login, throttled
 * reloads and deep links, while purchase callbacks from the page set the state that drives the
 * push opt-in dialog.
 */
package de.brareza.app.webview.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.SafeBrowsingResponse
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.adjust.sdk.Adjust
import com.urbanairship.push.PushMessage
import dagger.hilt.android.AndroidEntryPoint
import de.brareza.app.BuildConfig
import de.brareza.app.R
import de.brareza.app.common.constants.TrackingViews
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.common.theme.BackgroundContent
import de.brareza.app.common.theme.Crimson900
import de.brareza.app.common.ui.other.view.animations.SlideInAnimation
import de.brareza.app.common.ui.other.view.components.DefaultDialog
import de.brareza.app.common.ui.other.view.components.NoInternetDialog
import de.brareza.app.common.ui.other.view.components.NoWebViewDialog
import de.brareza.app.common.ui.other.view.components.OutdatedWebViewDialog
import de.brareza.app.common.ui.other.viewmodel.CheckerVersionViewModel
import de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.other.viewstate.CheckerVersionViewState
import de.brareza.app.common.ui.theme.Lotto24Theme
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.FirebaseController
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.common.utilities.isUriPathInDomain
import de.brareza.app.push.domain.AutomaticallySetPushNotifications
import de.brareza.app.push.domain.PushIdentifier
import de.brareza.app.push.domain.PushSettings
import de.brareza.app.push.ui.view.PushSettingsActivity
import de.brareza.app.push.ui.viewmodel.PushSettingsViewModel
import de.brareza.app.webview.constants.CallbackHandlerKeys
import de.brareza.app.webview.constants.CallbackKeys
import de.brareza.app.webview.constants.WebViewConstants
import de.brareza.app.webview.constants.WebViewLinks
import de.brareza.app.webview.ui.view.callback.CallbackHandler
import de.brareza.app.webview.ui.view.exceptions.AutoLoginException
import de.brareza.app.webview.ui.view.exceptions.LoadingException
import de.brareza.app.webview.ui.view.exceptions.PurchaseCallbackException
import de.brareza.app.webview.ui.viewmodel.WebViewViewModel
import de.brareza.app.webview.utilities.WebViewHelper
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(AccountHandlerActivity::class)
class WebViewActivity : Hilt_WebViewActivity() {

    @Inject
    lateinit var webViewJavascriptInterface: WebViewJavascriptInterface

    @Inject
    lateinit var accountService: AccountService

    /**
     * Epoch milliseconds of the last throttled reload. It starts at 0, so on the first onResume
     * the check in checkSessionIdAndUpdateWebViewIfNeeded always passes, because any current clock
     * value minus 0 is greater than 1800000.
     */
    var lastLoadingFinished: Long = 0
    private var sessionId: String? = null
    private val inlineWebView = mutableStateOf(false)
    /**
     * Copied from the composable's hasLoadingError on every recomposition of WebViewContent, so
     * the WebChromeClient, which runs outside composition, can read the error state.
     */
    val savedErrorWebView = mutableStateOf(false)
    /**
     * Ensures the AndroidView update block loads a deep link only once. onPageFinished clears it
     * for pages that were not opened as a deep link.
     */
    private val handledDeepLink = mutableStateOf(false)
    val nectRedirected = mutableStateOf(false)
    private val checkerVersionViewModel: CheckerVersionViewModel by viewModels()
    /**
     * Drives rendering of the update dialog. isUpdateVersionDialogShown is set as soon as the
     * dialog is composed and only guards the check in onCreate. Both are plain fields, so each new
     * activity instance starts with them false.
     */
    private val showUpdateVersionDialog = mutableStateOf(false)
    private val isUpdateVersionDialogShown = mutableStateOf(false)
    /**
     * Outer gate for the blocking WebView dialogs. The next two flags pick which dialog shows.
     * isShowNoWebViewVersionOrOutdatedDialog records that one was confirmed, which also keeps the
     * regular WebView from composing while finish() takes effect.
     */
    private val showNoWebViewVersionOrOutdatedDialog = mutableStateOf(false)
    private val noWebViewDialog = mutableStateOf(false)
    private val outdatedWebViewVersionDialog = mutableStateOf(false)
    private val isShowNoWebViewVersionOrOutdatedDialog = mutableStateOf(false)
    private val webViewViewModel: WebViewViewModel by viewModels()
    private val pushSettingsViewModel: PushSettingsViewModel by viewModels()
    private val lighthouseViewModel: LighthouseViewModel by viewModels()
    var serverVersionName: String? = null
    private val generalSharedPrefViewModel: GeneralSharedPrefViewModel by viewModels()
    /**
     * Which push opt-in dialog to show after a purchase callback. NONE makes
     * EnablePushNotificationDialog return without drawing anything.
     */
    private val purchaseSuccessScreenVisibleDialog =
        mutableStateOf(AutomaticallySetPushNotifications.NONE)
    private val noInternetConnectionDialog = mutableStateOf(false)
    /**
     * Runs the delayed error handling on the main thread. onPause clears its whole queue, so
     * errors still waiting out errorTimeout at that moment are never processed.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds (error code, failing URL) pairs that were already logged by the deprecated
     * onReceivedError. A URL found here is not logged again.
     */
    var errors = ArrayList<Pair<Int, String>>(0)
    /**
     * Delay in milliseconds before both onReceivedError overloads act on an error.
     */
    var errorTimeout: Long = 1000

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // accountService is injected by this point because super.onCreate has already run.
        sessionId = accountService.getSessionId()
        registerFirebaseAnalytics()

        // registerForActivityResult must be called before the activity is started, so it is called
        // here. The result map is ignored. After any permission answer, if a blob download is
        // pending and the WebView exists, the string returned by JavaScriptInterface for that blob
        // URL is loaded into the WebView.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            if (this::webView.isInitialized && urlToDownload.isNotEmpty()) {
                webView.loadUrl(
                    JavaScriptInterface(applicationContext).getBase64StringFromBlobUrl(
                        urlToDownload
                    )
                )
            }
        }

        val pushTracking = PushTrackingImpl()
        pushTracking.openedView(TrackingViews().HOME)

        // Both guards are false in a fresh instance, so both checks run on every onCreate of a new
        // activity.
        if (!isShowNoWebViewVersionOrOutdatedDialog.value) {
            checkWebViewVersion(this)
        }
        if (!isUpdateVersionDialogShown.value) {
            checkAppVersion()
        }

        // The composition reads the MutableState flags declared above. Setting any of them from a
        // callback recomposes this tree and shows or hides the matching dialog or WebView.
        setContent {
            Lotto24Theme {
                SlideInAnimation().Animate(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(if (isTipp()) Crimson900 else BackgroundContent),
                    offset = 100.dp
                ) {
                    Scaffold(
                        modifier = Modifier
                            .safeDrawingPadding()
                            .background(if (isTipp()) Crimson900 else BackgroundContent)
                            .fillMaxSize(),
                    ) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            // No Internet Connection dialog
                            if (noInternetConnectionDialog.value) {
                                // Retry hides the dialog and reloads the page. It relies on
                                // webView having already been assigned by the AndroidView factory.
                                NoInternetDialog({
                                    noInternetConnectionDialog.value = false
                                    webView.reload()
                                })
                            }

                            // No WebView or outdated WebView Version dialogs
                            if (showNoWebViewVersionOrOutdatedDialog.value) {
                                if (noWebViewDialog.value) {
                                    // Confirming either blocking dialog ends the activity. The
                                    // flag set just before finish() hides the regular WebView in
                                    // the meantime.
                                    NoWebViewDialog({
                                        showNoWebViewVersionOrOutdatedDialog.value = false
                                        noWebViewDialog.value = false
                                        isShowNoWebViewVersionOrOutdatedDialog.value = true
                                        finish()
                                    })
                                } else if (outdatedWebViewVersionDialog.value) {
                                    OutdatedWebViewDialog({
                                        showNoWebViewVersionOrOutdatedDialog.value = false
                                        outdatedWebViewVersionDialog.value = false
                                        isShowNoWebViewVersionOrOutdatedDialog.value = true
                                        finish()
                                    })
                                }
                            }

                            // Read from the activity's current intent on every recomposition.
                            // onNewIntent does not call setIntent, so this keeps reflecting the
                            // intent that launched the activity.
                            val deeplinkUri = getDeepLinkFromIntent(intent)

                            // If deeplink
                            if (deeplinkUri != null) {
                                Timber.d("Got AppLinkData, have a deeplink to follow: $deeplinkUri")
                                // Unlike the regular branch, the deep-link branch composes the
                                // WebView without checking the blocking-dialog or no-internet
                                // flags, and it never shows the update or push dialogs.
                                WebViewContent(
                                    isDeepLink = true,
                                    deeplinkUri = deeplinkUri.toString(),
                                    pushTracking = pushTracking,
                                    webViewActivity = this@WebViewActivity
                                ) { newWebView ->
                                    // Store WebView instance in the activity
                                    this@WebViewActivity.webView = newWebView

                                    // Save the WebView state into the saved instance state if applicable
                                    savedInstanceState?.let { newWebView.saveState(it) }
                                }

                            } else { // Regular WebView setup
                                // Only show the WebView if no blocking dialog is shown

                                if (!isShowNoWebViewVersionOrOutdatedDialog.value
                                    && !noInternetConnectionDialog.value
                                ) {
                                    // Regular WebView setup
                                    WebViewContent(
                                        isDeepLink = false,
                                        deeplinkUri = "",
                                        pushTracking = pushTracking,
                                        webViewActivity = this@WebViewActivity
                                    ) { newWebView ->
                                        // Store WebView instance in the activity
                                        this@WebViewActivity.webView = newWebView

                                        // Save the WebView state into the saved instance state if applicable
                                        savedInstanceState?.let { newWebView.saveState(it) }
                                    }
                                }

                                // The update dialog is only offered in the non-deep-link branch.
                                // Composing it marks it as shown.
                                if (showUpdateVersionDialog.value) {
                                    UpdateVersionDialog(
                                        serverVersionName ?: "",
                                        applicationContext
                                    )
                                    isUpdateVersionDialogShown.value = true
                                }

                                // Enable Push notification dialog
                                EnablePushNotificationDialog(purchaseSuccessScreenVisibleDialog.value)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the class's simple name (screenName) as an opened view each time onCreate runs.
     */
    private fun registerFirebaseAnalytics() {
        val firebaseController = FirebaseController(applicationContext)
        firebaseController.viewOpenedEventRegistration(screenName)
    }

    private fun checkAppVersion() {
        // The observer is bound to this activity's lifecycle and is registered before checkVersion
        // triggers the request. On Success, a dialog appears only if the server's version code is
        // higher and its name is non-null: local 120 against server 121 raises it, while 121
        // against 121 does nothing. On Error, the dialog is hidden.
        checkerVersionViewModel.checkState.observe(this) { checkVersionViewState ->
            when (checkVersionViewState) {
                is CheckerVersionViewState.Success -> {
                    if (BuildConfig.VERSION_CODE < checkVersionViewState.checkVersion.versionCode) {
                        checkVersionViewState.checkVersion.versionName?.let {
                            serverVersionName = it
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

    /**
     * Decision table. If no WebView is installed, or one is installed but unsupported, the
     * no-WebView dialog is shown. If it is supported but outdated, the outdated dialog is shown.
     * If it is supported and current, nothing is shown. Only the outer flag is reset first; the
     * inner flags are only ever set to true here.
     */
    private fun checkWebViewVersion(context: Context) {
        showNoWebViewVersionOrOutdatedDialog.value = false
        val isSystemWebViewFound = GeneralUtilities(context).checkIfThereIsInstalledWebView()
        if (isSystemWebViewFound) {
            if (GeneralUtilities(context).checkForSupportedWebView()) {
                if (GeneralUtilities(context).checkIfWebViewIsOutdated()) {
                    showNoWebViewVersionOrOutdatedDialog.value = true
                    outdatedWebViewVersionDialog.value = true
                }
            } else {
                showNoWebViewVersionOrOutdatedDialog.value = true
                noWebViewDialog.value = true
            }
        } else {
            showNoWebViewVersionOrOutdatedDialog.value = true
            noWebViewDialog.value = true
        }
    }

    @Composable
    private fun UpdateVersionDialog(serverVersionName: String, context: Context) {
        val icon = R.drawable.ic_info
        val confirmButton = strings["dialog.update.version.positive.button"] ?: ""
        val dismissButton = strings["dialog.update.version.negative.button"] ?: ""
        val title = strings["dialog.update.version.title"] ?: ""
        val textTemplate = resources.getString(R.string.update_version_dialog_description)
        val text = String.format(textTemplate, BuildConfig.VERSION_NAME, serverVersionName)

        DefaultDialog(
            onConfirm = {
                val generalUtilities = GeneralUtilities(context)
                generalUtilities.openExternalLinks(getString(R.string.full_version_download_link))
            },
            positiveText = confirmButton,
            onDismiss = {
                showUpdateVersionDialog.value = false
                Timber.i("Check version negative clicking")
            },
            negativeText = dismissButton,
            title = title,
            text = text,
            false,
            iconRes = icon
        )
    }

    /**
     * Composable function responsible for rendering the content of a WebView in the app.
     *
     */
    @SuppressLint("QueryPermissionsNeeded", "SetJavaScriptEnabled")
    @Composable
    fun WebViewContent(
        isDeepLink: Boolean,
        deeplinkUri: String,
        pushTracking: PushTracking,
        webViewActivity: WebViewActivity,
        onWebViewCreated: (WebView) -> Unit
    ) {
        // remember keeps both states across recompositions of this composable. progressBar places
        // LinearProgressBar above the WebView while a page loads.
        val progressBar = remember { mutableStateOf(false) }
        val hasLoadingError = remember { mutableStateOf(false) }
        savedErrorWebView.value = hasLoadingError.value

        if (progressBar.value) {
            this.LinearProgressBar()
        }

        // The start URL comes from WebViewHelper with each "|" percent-encoded. For example, "a|b"
        // becomes "a%7Cb".
        val versionedFdpURL =
            WebViewHelper.appendAppParameter(this, null, accountService).replace("|", "%7C")
        var url = versionedFdpURL
        // This single-header map goes with every loadUrl made from this composable and from
        // createWebView.
        val headers: MutableMap<String, String> = HashMap()
        headers[WebViewConstants.extraHeaderKey] = WebViewConstants.extraHeaderValue

        // Handle deep linking
        if (isDeepLink) {
            if (deeplinkUri.isNotEmpty()) {
                url = deeplinkUri
                Timber.d("Deeplink: Opened web view as a deep link and got a URL: $url")
            } else {
                Timber.d("Deeplink: Opened web view as a deep link but got no URL")
            }
        } else {
            Timber.d("Deeplink: Opened web view without a deep link")
        }

        // Checks if any WebView browser has been installed
        val isSystemWebViewFound =
            GeneralUtilities(applicationContext).checkIfThereIsInstalledWebView()
        // With no installed WebView nothing is composed here. The no-WebView dialog set by
        // checkWebViewVersion covers that case.
        if (isSystemWebViewFound) {
            // Creating WebView using AndroidView
            AndroidView(
                factory = { context ->
                    createWebView(
                        context,
                        onWebViewCreated,
                        url,
                        headers,
                        webViewActivity,
                        pushTracking,
                        progressBar,
                        isDeepLink,
                        hasLoadingError
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                update = { webView ->
                    if (inlineWebView.value) {
                        // The update block re-runs when state it reads changes, such as
                        // inlineWebView or handledDeepLink. While inline mode is on, a deep link
                        // is loaded only the first time. Otherwise url is reloaded only if it
                        // contains the host_de string.
                        if (isDeepLink && !handledDeepLink.value) {
                            handledDeepLink.value = true
                            webView.loadUrl(url, headers)
                        } else if (url.contains(
                                (applicationContext.resources.getString(
                                    R.string.host_de
                                ))
                            )
                        ) {
                            webView.loadUrl(url, headers)
                        }
                    }
                }
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "RequestMethodLoadUrl")
    private fun createWebView(
        context: Context,
        onWebViewCreated: (WebView) -> Unit,
        url: String,
        headers: MutableMap<String, String>,
        webViewActivity: WebViewActivity,
        pushTracking: PushTracking,
        progressBar: MutableState<Boolean>,
        isDeepLink: Boolean,
        hasLoadingError: MutableState<Boolean>
    ): WebView {
        // Builds and configures one WebView, attaches its JavaScript bridges and clients, and
        // loads url with headers. The calls at the end invoke onWebViewCreated before loadUrl, so
        // the activity's webView field is set before any client callback can use it.
        val webView = WebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val webSettings = webView.settings
        webSettings.useWideViewPort = false
        webSettings.loadWithOverviewMode = true
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = false
        webSettings.textZoom = 100
        // The page scripts reached through the JavaScript interfaces added below need JavaScript
        // and DOM storage turned on.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(true)
        webView.requestFocus(View.FOCUS_DOWN)
        webView.setBackgroundColor(0x00000000)
        webView.addJavascriptInterface(JavaScriptInterface(webView.context), WebViewConstants.pdfDownloader)
        // Only download URLs that start with the pdfBlob prefix are handled, through downloadPDF.
        // Any other download is ignored.
        webView.setDownloadListener { url, _, _, _, _ ->
            if (url != null) {
                if (url.startsWith(WebViewConstants.pdfBlob)) {
                    downloadPDF(url)
                }
            }
        }
        // Gives the injected bridge a reference to this activity so page callbacks can call its
        // public methods.
        webViewJavascriptInterface.setWebViewActivity(this)
        // The callback bridge is exposed to the page only when makeCallbackHandler returns
        // non-null for the opened-view key. The returned handler itself is not kept.
        if (CallbackHandler.makeCallbackHandler(
                CallbackKeys.OPENED_VIEW_CALLBACK.value,
                pushTracking,
                webViewViewModel.pushApiRepository,
                this,
                webViewActivity,
                accountService
            )
            != null
        ) {
            webView.addJavascriptInterface(webViewJavascriptInterface, WebViewConstants.javascriptCallbackKey)
        }

        webView.webViewClient = object : WebViewClient() {
            // Every finished page clears the progress bar and the error flag. super is skipped for
            // a deep-link page until handledDeepLink is true.
            override fun onPageFinished(view: WebView, url: String) {
                progressBar.value = false
                hasLoadingError.value = false

                // For a page not opened as a deep link, handledDeepLink is cleared whenever
                // contentHeight differs from 100.
                if (view.contentHeight != 100 && !isDeepLink) {
                    handledDeepLink.value = false
                }
                if (!isDeepLink || handledDeepLink.value) super.onPageFinished(view, url)
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // The error flag is set at once. The rest waits errorTimeout ms. Then, for
                // example, a URL that fails twice is logged only the first time, because its pair
                // is already in errors. A null failingUrl skips logging and passes the string
                // "null" to checkErrorDialog.
                hasLoadingError.value = true

                handler.postDelayed(
                    {
                        progressBar.value = false
                        hasLoadingError.value = true

                        var errorAlreadyExists = false

                        if (failingUrl != null) {

                            for (error in errors) {
                                if (error.second == failingUrl) {
                                    errorAlreadyExists = true
                                    break
                                }
                            }
                        }

                        if (failingUrl != null) {
                            if (!errorAlreadyExists && isThisErrorShouldBeHandled(
                                    errorCode,
                                    failingUrl
                                )
                            ) {
                                errors.add(Pair(errorCode, failingUrl))
                                Timber.e(
                                    LoadingException(description),
                                    "On error received (Failing url: $failingUrl; Error Code: $errorCode; Description: $description)."
                                )
                            }
                        }

                        checkErrorDialog(failingUrl.toString())
                    },
                    errorTimeout
                )
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                webView: WebView?,
                errorRequest: WebResourceRequest?,
                errorResponse: WebResourceError?
            ) {
                // This overload does not deduplicate. It logs each handled error and checks for
                // the error view only when both the request URL and the error are non-null. The
                // progress bar and error flag are updated in either case.
                handler.postDelayed(
                    {
                        hasLoadingError.value = true
                        if (errorRequest?.url != null && errorResponse != null) {
                            if (isThisErrorShouldBeHandled(
                                    errorResponse.errorCode,
                                    errorRequest.url.toString()
                                )
                            )
                                Timber.e(
                                    LoadingException(errorResponse.description.toString()),
                                    "On error received with request and response"
                                )
                            checkErrorDialog(errorRequest.url.toString())
                        }
                        progressBar.value = false
                        hasLoadingError.value = true
                    },
                    errorTimeout
                )
            }

            // Shows the progress bar for every page start, including the error view.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar.value = true
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // Returning true stops the WebView from loading the request, and false lets it
                // proceed. For a PDF link on the own host, a loading dialog is shown and the link
                // is rewritten. If the rewritten link lacks resourcePDFPathWeb, false is returned
                // at once. Otherwise the rewritten URL goes through configureOpeningOfWebViewURLs.
                var url = request.url.toString()
                val fileExtension = WebViewHelper.getFileExtensionFromUrl(url)

                if (fileExtension == "pdf" && url.contains(applicationContext.resources.getString(R.string.host_de))) {
                    PDFLoadingDialog().show(
                        supportFragmentManager,
                        "Dialog"
                    )
                    url = transformPDFDownloadLink(url)

                    if (!url.contains(AppLink.resourcePDFPathWeb)) return false
                }

                return configureOpeningOfWebViewURLs(url)
            }

            override fun onSafeBrowsingHit(
                view: WebView,
                request: WebResourceRequest,
                threatType: Int,
                callback: SafeBrowsingResponse
            ) {
                // Every Safe Browsing hit is answered with backToSafety and reporting turned on.
                Timber.i("Unhandled safe browsing hit")
                callback.backToSafety(true)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // url here is createWebView's start URL, not the current page. While the error
                // view is shown and the progress bar is visible, the WebView is sent back to that
                // start URL, without the extra headers.
                if (view.url == WebViewConstants.errorViewUrl && progressBar.value) {
                    view.loadUrl(url)
                }

                // Hide the progress bar once a loading error occurred
                if (savedErrorWebView.value) progressBar.value = false
                super.onProgressChanged(view, newProgress)
            }
        }

        onWebViewCreated(webView)
        webView.loadUrl(url, headers)
        return webView
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A deep link arriving while the activity is alive is loaded into the existing WebView
        // with the extra header. Links that fail isOwnWebHost yield null and are ignored. This
        // relies on webView having been created already.
        val deeplinkUri = getDeepLinkFromIntent(intent)

        if (deeplinkUri != null) {
            val url = deeplinkUri.toString()
            val headers: MutableMap<String, String> = HashMap()
            headers[WebViewConstants.extraHeaderKey] = WebViewConstants.extraHeaderValue
            webView.loadUrl(url, headers)
        }
    }

    /**
     * A push-settings link opens the native settings screen and returns true, so the WebView does
     * not load it. Any other URL is checked for the error view and returns false, so it loads
     * normally.
     */
    internal fun configureOpeningOfWebViewURLs(url: String): Boolean {
        if (url.contains(WebViewLinks.PUSH_NOTIFICATION.value)) {
            val pushSettingsIntent = Intent(this, PushSettingsActivity::class.java)
            this.startActivity(pushSettingsIntent)
            return true
        } else {
            checkErrorDialog(url)
        }
        return false
    }

    @Composable
    private fun LinearProgressBar() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A full-width, 10 dp bar with no progress value, shown while progressBar is true.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp),
                color = colorResource(R.color.white),
                trackColor = colorResource(R.color.loading_color)
            )
        }
    }

    /**
     * Reading the lateinit field before the AndroidView factory has run throws
     * UninitializedPropertyAccessException.
     */
    fun getWebViewInstance(): WebView {
        return webView
    }

    /**
     * Trigger automatic login
     *
     */
    @Suppress("NewApi")
    fun triggerAutoLogin(webView: WebView) {
        // Credentials are injected only when both are non-empty. The script runs later on the
        // WebView's thread through post, so the host check uses the URL current at that moment.
        // Exceptions thrown inside the posted block are outside this try. A caught
        // RuntimeException is logged only if it has a message.
        try {
            val username = accountService.loadUsername()
            val password = accountService.loadPassword()
            if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                webView.post {
                    // Quote the credentials as JavaScript string literals
                    val escapedUsername = JSONObject.quote(username)
                    val escapedPassword = JSONObject.quote(password)
                    // JSONObject.quote adds the surrounding quotes, so user and pw produce
                    // window.androidLoginFunction("user", "pw"). The guard stops the call if the
                    // page does not define the function.
                    val jsCode = String.format(
                        "if (window.androidLoginFunction) { window.androidLoginFunction(%s, %s); }",
                        escapedUsername,
                        escapedPassword
                    )
                    // Only a page on the own host gets the credentials
                    if (isOwnWebHost(Uri.parse(webView.url.orEmpty()))) webView.evaluateJavascript(jsCode, null)
                }
            }
        } catch (e: RuntimeException) {
            if (e.message != null) Timber.e(
                AutoLoginException(e),
                e.message
            )
        }

    }

    /**
     * Resets inline mode and turns it on only for URLs containing the push-notification link. The
     * state change makes the AndroidView update block run again.
     */
    fun checkingInlineURLOfWebView(url: String): Boolean {
        inlineWebView.value = false
        if (url.contains(WebViewLinks.PUSH_NOTIFICATION.value)) {
            inlineWebView.value = true
        }
        return inlineWebView.value
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super removes everything super wrote, so the bundle carries only the
        // WebView state saved next.
        outState.clear()
        if (this::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (this::webView.isInitialized) {
            // Restores into the existing WebView only. If the factory has not run yet, the saved
            // state is not applied here.
            webView.restoreState(savedInstanceState)
        }
    }

    @Suppress("DEPRECATION")
    private fun getDeepLinkFromIntent(intent: Intent): Uri? {
        // Only the first action of a push message is considered. If its key matches the fixed key
        // and its value parses to an own-host URI, that URI wins. Otherwise the intent's data URI
        // is used if it is own-host, and null is returned if it is not.
        val pushMessage = PushMessage.fromIntent(intent)
        val actions = pushMessage?.actions

        Timber.d("Got a push notification with a collection of actions $actions, taking the first one")
        val actionId = actions?.entries?.firstOrNull()?.key
        if (actionId == "^d") {
            val deepLinkStr = actions!!.entries.first().value.string
            if (deepLinkStr != null) {
                Timber.i("Got a deep link to follow from a push notification $deepLinkStr")
                val deepLink = Uri.parse(deepLinkStr)
                if (isOwnWebHost(deepLink)) {
                    return deepLink
                }
            }
        }

        return intent.data?.takeIf { isOwnWebHost(it) }
    }

    private fun isOwnWebHost(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        val host = uri.host?.lowercase() ?: return false
        val ownHost = getString(R.string.host_de).lowercase()
            .substringAfter("://").substringBefore('/').substringBefore(':').removePrefix("www.")
        if (ownHost.isEmpty() || (scheme != "https" && scheme != "http")) return false
        return host == ownHost || host.endsWith(".$ownHost")
    }

    override fun onResume() {
        super.onResume()

        // Clears the error and inline flags on every resume, before any reload, so stale state
        // does not hide the progress bar or force inline loads.
        savedErrorWebView.value = false
        inlineWebView.value = false

        if (this::webView.isInitialized) {

            val rememberMe = accountService.loadRememberMe()
            if (rememberMe) {
                triggerAutoLogin(webView)
            }

            // Normally a throttled reload runs. When the current page ends with the privacy
            // resource, the start URL is reloaded at once, with "|" encoded and no throttle.
            val currentUrl = webView.url
            if (currentUrl == null || !currentUrl.endsWith(WebViewLinks.PRIVACY_RESOURCE.value)) {
                checkSessionIdAndUpdateWebViewIfNeeded()
            } else {
                val versionedFdpURL =
                    WebViewHelper.appendAppParameter(this, null, accountService).replace("|", "%7C")
                webView.loadUrl(versionedFdpURL)
                Timber.i("WebViewActivity", webView.url)
            }
        }

        val dataPrivacyController = DataPrivacyController(this)
        // Adjust's resume and pause calls are made only while the privacy controller has Adjust
        // tracking enabled.
        if (dataPrivacyController.isAdjustTrackingEnabled) {
            Adjust.onResume()
        }
    }

    private fun checkSessionIdAndUpdateWebViewIfNeeded() {
        // The timestamp is stored before reloading. A resume 10 minutes later (600000 ms)
        // therefore skips the reload, and one 31 minutes later (1860000 ms) reloads.
        val now: Long = System.currentTimeMillis()
        // Reload at most every 30 minutes
        if (now - lastLoadingFinished > 1800000L) {
            lastLoadingFinished = now
            updateSessionIdAndReload()
        }
    }

    private fun updateSessionIdAndReload() {
        // Unlike the other paths, this URL is not "|"-encoded and is loaded without the extra
        // header.
        val versionedFdpURL = WebViewHelper.appendAppParameter(this, null, accountService)

        webView.loadUrl(versionedFdpURL)
        Timber.i("WebViewActivity", webView.url)
    }

    override fun onPause() {
        super.onPause()

        // Drops every pending delayed error callback, so errors that occurred less than
        // errorTimeout ms before pausing are never processed.
        handler.removeCallbacksAndMessages(null)

        val dataPrivacyController = DataPrivacyController(this)
        if (dataPrivacyController.isAdjustTrackingEnabled) {
            Adjust.onPause()
        }
    }

    fun isThisErrorShouldBeHandled(errorCode: Int, url: String): Boolean {

        // Returns true only if the URL's path lies in the deep-link domain, its extension is "js"
        // or empty, it does not contain "/public/", and its code is none of the four listed. For
        // example, a script that fails with ERROR_TIMEOUT returns true, the same script with
        // ERROR_CONNECT returns false, and a ".png" URL returns false.
        val extension = WebViewHelper.getFileExtensionFromUrl(url)
        if (
            (
                    url.isUriPathInDomain(resources.getString(R.string.host_de_deep_links)) &&
                            (
                                    extension == "js" ||
                                            extension == ""
                                    ) &&
                            !url.contains("/public/")
                    )
        ) {
            if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME && errorCode != WebViewClient.ERROR_CONNECT && errorCode != WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME && errorCode != WebViewClient.ERROR_UNKNOWN) {
                Timber.e(
                    LoadingException("Handled loading Exception"),
                    "Could not load URL %s, got error code %d, trying to handle this error",
                    url,
                    errorCode
                )
                return true
            } else {
                Timber.w("Could not load URL %s, got error code %d, ignoring it", url, errorCode)
            }
        } else {
            Timber.i(
                LoadingException("Ignored loading Exception"),
                "Could not load URL %s, got error code %d, ignoring it, as it is not our important URLs list",
                url,
                errorCode
            )

        }
        return false
    }

    fun handlePurchaseCallback(json: JSONObject?) {
        try {
            // A null payload returns silently. The first game id found decides which dialog is
            // shown, and no match resets it to NONE. A missing key makes the org.json getters
            // throw JSONException, which is caught and logged here.
            json ?: return

            if (isTicketPresent(json, CallbackHandlerKeys().DBG_FPLUS)) {
                subscribeToFreiheitPlusDrawReminderPush()
            } else if (isTicketPresent(json, CallbackHandlerKeys().DBG_DREAMHOUSE)) {
                subscribeToDreamhouseInformationPush()
            } else {
                purchaseSuccessScreenVisibleDialog.value = AutomaticallySetPushNotifications.NONE
            }

        } catch (e: Exception) {
            Timber.e(PurchaseCallbackException(e.message))
        }
    }

    private fun isTicketPresent(data: JSONObject, gameId: String): Boolean {

        // Scans every product. For each one, the ticket data object and its game id string must
        // exist, or getJSONObject and getString throw.
        val products = data.getJSONArray(CallbackHandlerKeys().PRODUCTS)
        for (i in 0 until products.length()) {
            if (products.getJSONObject(i).getJSONObject(CallbackHandlerKeys().TICKET_DATA)
                    .getString(CallbackHandlerKeys().GAME_ID) == gameId
            ) {
                return true
            }
        }

        return false
    }

    private fun subscribeToFreiheitPlusDrawReminderPush() {
        // Once the user has set this reminder manually, the opt-in dialog is not offered again.
        if (generalSharedPrefViewModel.hasManuallySetFreiheitPlusDrawReminderPushSettings()) return
        purchaseSuccessScreenVisibleDialog.value = AutomaticallySetPushNotifications.FREIHEITPLUS
    }

    private fun subscribeToDreamhouseInformationPush() {
        // Follows the same rule as the reminder above: a manual setting suppresses the opt-in
        // dialog.
        if (generalSharedPrefViewModel.hasManuallySetDreamhouseInformationPushSetting()) return
        purchaseSuccessScreenVisibleDialog.value = AutomaticallySetPushNotifications.DREAMHOUSE
    }

    @Composable
    private fun EnablePushNotificationDialog(type: AutomaticallySetPushNotifications) {
        val context = LocalContext.current
        // NONE draws nothing, which is how both buttons close the dialog.
        if (type == AutomaticallySetPushNotifications.NONE) return

        val icon = R.drawable.ic_push_notification
        val confirmButton =
            strings["dialog.enable.push.notification.positive.button"] ?: ""
        val dismissButton =
            strings["dialog.enable.push.notification.negative.button"] ?: ""
        val title = strings["dialog.enable.push.notification.title"] ?: ""
        val text = type.description

        // Confirm enables the push and records the preference. Dismiss only records the preference
        // through updateSharedPreferencesIfNecessary. Both reset the state to NONE.
        DefaultDialog(
            onConfirm = {
                enablePushNotification(type.pushIdentifier)
                purchaseSuccessScreenVisibleDialog.value =
                    AutomaticallySetPushNotifications.NONE
            },
            positiveText = confirmButton,
            onDismiss = {
                updateSharedPreferencesIfNecessary(type.pushIdentifier)
                purchaseSuccessScreenVisibleDialog.value =
                    AutomaticallySetPushNotifications.NONE
            },
            negativeText = dismissButton,
            title = title,
            text = text,
            false,
            iconRes = icon
        )
    }

    private fun enablePushNotification(resourceId: PushIdentifier?) {
        // Records the manual preference before sending the settings, built with the enabled flag
        // set to true, through the view model.
        if (resourceId == null) return

        updateSharedPreferencesIfNecessary(resourceId)

        val pushSettings: PushSettings = resourceId.getApiModel(true)
        pushSettingsViewModel.pushPushSettings(pushSettings)
    }

    private fun updateSharedPreferencesIfNecessary(resourceId: PushIdentifier?) {
        // Only these two identifiers have a stored preference. Any other value, including null,
        // changes nothing.
        when (resourceId) {
            PushIdentifier.DRAW_FPLUS -> generalSharedPrefViewModel.setManuallyFreiheitPlusDrawReminderPushSettings()
            PushIdentifier.INFORMATION_DREAMHOUSE -> generalSharedPrefViewModel.setHasManuallySetDreamhouseInformationPushSetting()
            else -> {
            }
        }
    }

    fun checkErrorDialog(url: String) {
        // Uses a substring match, so any URL containing errorViewUrl raises the no-internet
        // dialog.
        if (url.contains(WebViewConstants.errorViewUrl)) {
            noInternetConnectionDialog.value = true
        }
    }

    /**
     * Set just before starting a download, so the permission callback in onCreate can resume the
     * same blob.
     */
    private lateinit var urlToDownload: String
    /**
     * Assigned through onWebViewCreated from the AndroidView factory. The methods that use it
     * check isInitialized, or assume it was already assigned.
     */
    lateinit var webView: WebView
    /**
     * Assigned in onCreate and passed to WebViewHelper when a PDF needs storage permission.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    private fun downloadPDF(url: String) {
        urlToDownload = url
        WebViewHelper.downloadPDF(this, url, webView, requestPermissionLauncher)
    }

    companion object {
        /**
         * The class's simple name, sent to analytics as the opened view in
         * registerFirebaseAnalytics.
         */
        private val screenName: String = WebViewActivity::class.java.simpleName
    }
}
