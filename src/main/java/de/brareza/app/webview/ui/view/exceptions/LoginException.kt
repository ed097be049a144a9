/*
 * WebViewException subtype that takes only a message and never a cause.
 */
package de.brareza.app.webview.ui.view.exceptions

class LoginException(message: String?) : WebViewException(message)
