package de.brareza.app.tabbar.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.push.domain.AutomaticallySetPushNotifications
import de.brareza.app.push.ui.viewmodel.PushSettingsViewModel
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import de.brareza.app.tabbar.ui.viewmodel.WebViewComposableViewModel
import de.brareza.app.webview.ui.view.JavaScriptInterface
import de.brareza.app.webview.utilities.WebViewComposableJavascriptInterface
import de.brareza.app.webview.utilities.WebViewComposableWebChromeClient
import de.brareza.app.webview.utilities.WebViewUtilities

/**
 * Readies the shared WebView for a tab screen and returns it: the tab-flow client and chrome
 * client, the JS bridge under the same name as the web view activity's ("androidCallback"), the
 * PDF "Downloader" and the download listener. The page itself is loaded by SharedWebView.
 */
@SuppressLint("JavascriptInterface")
@Composable
fun WebViewComposable(
    authViewModel: AuthViewModel,
    url: String,
    storePreviousRoute: MutableState<Boolean>,
    activity: Activity,
    fromLink: Boolean,
    link: String?,
    logoutLambda: () -> Unit,
    onDownloadRequest: (String) -> Unit,
    onRequestDownloadPermission: ActivityResultLauncher<Array<String>>,
    storeWebViewUrl: MutableState<Boolean>,
    navController: NavHostController,
    // The activity's, which the top bar shows: the page's basket and achievement counts land there
    barsViewModel: BarsViewModel = hiltViewModel(activity as ComponentActivity),
    webViewComposableViewModel: WebViewComposableViewModel = hiltViewModel(),
    accountViewModel: AccountViewModel = hiltViewModel(),
    pushSettingsViewModel: PushSettingsViewModel = hiltViewModel(),
): WebView {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The manager's WebView. The clients, bridges and download listener set below replace the ones
    // a previous screen set on it.
    val webView = SharedWebViewManager.getWebView(context)
    // Remembered so the bridge and the dialog below share one state across recompositions.
    val purchaseSuccessScreenVisibleDialog =
        remember { mutableStateOf(AutomaticallySetPushNotifications.NONE) }

    // Set once per navigation graph; registering a bridge again under the same name replaces it.
    remember(navController, fromLink) {
        // The block runs again only for a new navController or fromLink. A changed lifecycleOwner
        // alone is not a key, so the client keeps the owner it was built with.
        webView.webViewClient = barsViewModel.getWebViewClient(navController, fromLink, lifecycleOwner)
        webView.webChromeClient = WebViewComposableWebChromeClient(
            context, arrayListOf(), storeWebViewUrl, 0L, webView, navController
        )
        // The bridge keeps this composition's activity, navController and view models until the
        // block runs again and replaces it.
        webView.addJavascriptInterface(
            WebViewComposableJavascriptInterface(
                PushTrackingImpl(),
                context,
                activity,
                webView,
                purchaseSuccessScreenVisibleDialog,
                navController,
                barsViewModel,
                authViewModel,
                webViewComposableViewModel.apiClient,
                webViewComposableViewModel.pushApiRepository,
                webViewComposableViewModel.generalLoginRepository,
                accountViewModel
            ),
            "androidCallback"
        )
        webView.addJavascriptInterface(JavaScriptInterface(context), "Downloader")
        // Blob PDFs are handed to the host first, then converted in the page (asking for storage
        // permission below API 30).
        webView.setDownloadListener { downloadUrl, _, _, _, _ ->
            if (downloadUrl != null && downloadUrl.startsWith("blob:")) {
                // The host is told before the page converts the blob. Download URLs that do not
                // start with "blob:" are ignored by this listener.
                onDownloadRequest(downloadUrl)
                WebViewUtilities.downloadPDF(context, webView, downloadUrl, onRequestDownloadPermission)
            }
        }
    }

    // Composed on every recomposition, outside the remembered block. It shows from the same state
    // the bridge was handed.
    WebViewUtilities.EnablePushNotificationDialog(
        context, purchaseSuccessScreenVisibleDialog, pushSettingsViewModel
    )
    return webView
}
