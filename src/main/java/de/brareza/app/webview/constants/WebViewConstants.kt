/*
 * Holds fixed WebView values as const vals in a companion object, read without an instance.
 */
package de.brareza.app.webview.constants

class WebViewConstants {

    companion object {
        const val errorViewUrl = "file:///android_asset/error.html"
        const val extraHeaderKey = "X-MobilePlatform"
        const val extraHeaderValue = "ANDROID_APP"
        const val javascriptCallbackKey = "androidCallback"
        const val minWebviewSupportedVersion = 109
        const val pdfBlob = "blob:"
        const val pdfDownloader = "Downloader"
    }
}
