package de.brareza.app.webview.ui.view

import androidx.fragment.app.FragmentActivity
import de.brareza.app.webview.utilities.WebViewHelper

/**
 * Base of the web view activity: a FragmentActivity (fragment manager for the PDF loading dialog,
 * Compose content, view models and activity results) plus the PDF link handling.
 */
open class AccountHandlerActivity : FragmentActivity() {

    /**
     * Gives the plain download link of a PDF: decoded, without query and fragment.
     */
    fun transformPDFDownloadLink(url: String): String =
        WebViewHelper.decodeUrl(url).substringBefore('#').substringBefore('?')
}
