package de.brareza.app.webview.ui.view

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import de.brareza.app.common.ui.theme.getStrings
import de.brareza.app.common.utilities.ToastHelper
import de.brareza.app.webview.constants.WebViewConstants
import de.brareza.app.webview.utilities.DownloadManagerHelper
import java.io.File
import java.io.IOException
import timber.log.Timber

/**
 * Registered as "Downloader": the script from getBase64StringFromBlobUrl reads a blob PDF in the
 * page and posts it here as a base64 data URL; the PDF is saved and opened.
 */
class JavaScriptInterface(private val context: Context) {

    /**
     * Called by the page's script on a background thread; saving happens there, opening on the
     * main thread.
     */
    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String) {
        try {
            // Only the text after "base64," is decoded. Input without that marker is decoded
            // whole, and bad base64 throws IllegalArgumentException, which is handled below.
            val pdfBytes = Base64.decode(base64Data.substringAfter("base64,"), Base64.DEFAULT)
            val directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            // Milliseconds cut to Int, so the value wraps and may be negative. It is both the
            // notification id and the file suffix, so two saves in the same millisecond write the
            // same file.
            val notificationId = System.currentTimeMillis().toInt()
            val file = File(directory, "${getStrings()["pdf.download.title"]}_$notificationId.pdf")
            file.writeBytes(pdfBytes)
            // The bridge call arrives off the main thread, so the viewer is opened on the main
            // looper.
            Handler(Looper.getMainLooper()).post {
                DownloadManagerHelper(context).openFileInPdfViewer(notificationId, file)
            }
        } catch (e: IOException) {
            // Only IOException and IllegalArgumentException are handled. Any other exception
            // leaves the bridge call.
            showDownloadError(e)
        } catch (e: IllegalArgumentException) {
            showDownloadError(e)
        }
    }

    /**
     * Logs, then toasts on the main thread. A missing string key gives an empty toast.
     */
    private fun showDownloadError(e: Exception) {
        Timber.e(e, "PDF could not be saved")
        Handler(Looper.getMainLooper()).post {
            ToastHelper().showToast(context, getStrings()["pdf.download.error"].orEmpty(), Toast.LENGTH_LONG)
        }
    }

    /**
     * JavaScript URL that fetches the blob in the page and hands it to the Downloader as base64.
     */
    fun getBase64StringFromBlobUrl(blobUrl: String): String {
        // Any URL without the blob prefix yields a script that only logs.
        if (!blobUrl.startsWith(WebViewConstants.pdfBlob)) {
            return "javascript: console.log('It is not a Blob URL');"
        }
        // The name spliced in below must be the one this object is registered under, or the page
        // calls nothing.
        return "javascript: var xhr = new XMLHttpRequest();" +
                "xhr.open('GET', '" + blobUrl + "', true);" +
                "xhr.setRequestHeader('Content-type','application/pdf');" +
                "xhr.responseType = 'blob';" +
                "xhr.onload = function(e) {" +
                "    if (this.status == 200) {" +
                "        var reader = new FileReader();" +
                "        reader.readAsDataURL(this.response);" +
                "        reader.onloadend = function() {" +
                "            " + WebViewConstants.pdfDownloader + ".getBase64FromBlobData(reader.result);" +
                "        }" +
                "    }" +
                "};" +
                "xhr.send();"
    }
}
