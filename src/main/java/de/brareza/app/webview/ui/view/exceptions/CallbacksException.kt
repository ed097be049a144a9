/*
 * Distinct WebViewException type with no added behavior; both arguments are optional.
 */
package de.brareza.app.webview.ui.view.exceptions

class CallbacksException(
    message: String? = null,
    cause: Throwable? = null
) : WebViewException(message, cause)
