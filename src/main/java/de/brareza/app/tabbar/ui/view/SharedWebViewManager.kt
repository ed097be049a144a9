package de.brareza.app.tabbar.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import de.brareza.app.R
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.utilities.GeneralSharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private const val fullZoom = 100

object SharedWebViewManager {
    private var sharedWebView: WebView? = null

    private val _currentUrl = MutableStateFlow<String?>(null)
    val currentUrl: StateFlow<String?> get() = _currentUrl

    var isLoading = false
        private set

    private var onLoadingStateChange: ((Boolean) -> Unit)? = null

    fun setOnLoadingStateChangeListener(listener: (Boolean) -> Unit) {
        // Wrapping the listener keeps isLoading in step with every state change reported through
        // it, including those from navigate.
        onLoadingStateChange = { isLoading ->
            this.isLoading = isLoading
            listener(isLoading)
        }
    }

    fun setLoadingState(isLoadingNow: Boolean) {
        isLoading = isLoadingNow
        onLoadingStateChange?.invoke(isLoadingNow)
    }

    private fun notifyUrlChanged(newUrl: String) {
        _currentUrl.value = newUrl
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun getWebView(context: Context): WebView {
        // One WebView is created for the whole process and reused; later calls ignore their
        // context and return the first instance.
        if (sharedWebView == null) {
            sharedWebView = WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )

                // Keep the parent from intercepting touch gestures meant for the web content
                setOnTouchListener { view, event ->
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    view.onTouchEvent(event)
                }

                settings.apply {
                    useWideViewPort = false
                    loadWithOverviewMode = true
                    displayZoomControls = false
                    builtInZoomControls = false
                    textZoom = fullZoom
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    setSupportZoom(true)
                    // Dropping the "Mobile " token from the user agent asks pages for their
                    // non-mobile layout; the app appendix is then added.
                    userAgentString = userAgentString.replace("Mobile ", "") + GeneralConstants().getUserAgentAppendix()
                }
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        return sharedWebView!!
    }

    fun setUrl(url: String, context: Context) {
        // Does nothing until getWebView has created the shared view.
        sharedWebView?.apply {
            navigate(url, context)
            notifyUrlChanged(Uri.decode(url))
        }
    }

    // Routes inside the loaded web app through its JavaScript bridge instead of reloading the page
    fun navigate(url: String, context: Context) {
        // The incoming URL may be percent-encoded; decoding first lets the host prefix match and
        // puts the readable URL into currentUrl. A plus stays a plus, as it does in a URL path.
        val decodedUrl = Uri.decode(url)
        onLoadingStateChange?.invoke(true)
        val path = decodedUrl.replace(context.getString(R.string.host_de), "")
        // Escape the path so it stays inside the JavaScript string literal
        val escapedPath = path.replace("\\", "\\\\").replace("\"", "\\\"")
            .replace("\n", "\\n").replace("\r", "\\r")
        val script = "window.androidBridge.navigate(\"$escapedPath\");"
        // The callback fires once the script has run, not when the web app finishes routing, so
        // loading ends and the URL updates at that point.
        sharedWebView?.evaluateJavascript(script) {
            notifyUrlChanged(decodedUrl)
            onLoadingStateChange?.invoke(false)
        }
    }

    fun goBack(context: Context) {
        if (canGoBack()) {
            // The page that back leads to is the history entry before the current one; the
            // WebView reports its URL only once it has loaded. A null URL becomes an empty string.
            val history = sharedWebView?.copyBackForwardList()
            val currentUrl = history?.getItemAtIndex(history.currentIndex - 1)?.url ?: ""
            sharedWebView?.goBack()
            GeneralSharedPreferences(context).setCurrentWebViewURL(currentUrl)
            notifyUrlChanged(currentUrl)
        }
    }

    fun canGoBack(): Boolean = sharedWebView?.canGoBack() == true
}
