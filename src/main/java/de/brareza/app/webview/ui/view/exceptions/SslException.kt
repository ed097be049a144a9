/*
 * WebViewException subtype with an optional message and cause, adding no members.
 */
package de.brareza.app.webview.ui.view.exceptions

class SslException(
    message: String? = null,
    cause: Throwable? = null
) : WebViewException(message, cause)
