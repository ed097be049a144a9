/*
 * Plain WebViewException subtype; callers may pass a message, a cause, both or neither.
 */
package de.brareza.app.webview.ui.view.exceptions

class LoadingException(
    message: String? = null,
    cause: Throwable? = null
) : WebViewException(message, cause)
