/*
 * WebViewException subtype adding nothing; message and cause are both optional.
 */
package de.brareza.app.webview.ui.view.exceptions

class JavaScriptException (
    message: String? = null,
    cause: Throwable? = null
) : WebViewException(message, cause)
