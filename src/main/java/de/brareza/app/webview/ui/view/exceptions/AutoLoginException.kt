/*
 * WebViewException subtype; the secondary constructor wraps a cause with no message.
 */
package de.brareza.app.webview.ui.view.exceptions

class AutoLoginException (
    message: String? = null,
    cause: Throwable? = null
) : WebViewException(message, cause) {
    constructor(cause: Throwable) : this(null, cause)
}
