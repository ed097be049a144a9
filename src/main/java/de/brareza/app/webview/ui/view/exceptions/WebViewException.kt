/*
 * Open, unchecked base for the exceptions above; message and cause default to null.
 */
package de.brareza.app.webview.ui.view.exceptions

open class WebViewException (
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
