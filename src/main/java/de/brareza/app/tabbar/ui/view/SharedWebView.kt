package de.brareza.app.tabbar.ui.view

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import de.brareza.app.common.ui.other.view.components.LinearProgressBar

/**
 * Hosts the shared WebView. The URL is loaded when the view has no page yet or when reload is
 * set; otherwise the page shown stays, since tab switches route inside the web app. viewProgress
 * follows the shared loading state and shows the progress bar.
 */
@Composable
fun SharedWebView(
    webView: WebView,
    viewProgress: MutableState<Boolean>,
    url: String?,
    reload: Boolean
) {
    // Keyed on the WebView, so the listener is set again only when a different WebView comes in.
    // It writes the shared loading state into viewProgress, which the progress bar below reads.
    LaunchedEffect(webView) {
        SharedWebViewManager.setOnLoadingStateChangeListener { viewProgress.value = it }
    }
    LaunchedEffect(url, reload) {
        // A null or empty url loads nothing. Without reload, a WebView that already shows a page
        // keeps it.
        if (!url.isNullOrEmpty() && (reload || webView.url.isNullOrEmpty())) {
            webView.loadUrl(url)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(
            factory = {
                // The one WebView moves between screens, so it leaves its previous parent first.
                (webView.parent as? ViewGroup)?.removeView(webView)
                webView
            },
            modifier = Modifier.fillMaxSize()
        )
        if (viewProgress.value) {
            LinearProgressBar()
        }
    }
}
