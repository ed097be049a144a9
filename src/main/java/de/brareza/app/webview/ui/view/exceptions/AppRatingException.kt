/*
 * WebViewException subtype adding no members; message and cause default to null.
 */
package de.brareza.app.webview.ui.view.exceptions

class AppRatingException(
    message: String? = null,
    cause: Throwable? = null
) : WebViewException(message, cause)
