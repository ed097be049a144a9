/*
 * Message-only WebViewException subtype; its cause is always left at the default.
 */
package de.brareza.app.webview.ui.view.exceptions

class PurchaseCallbackException(message: String?) : WebViewException(message)
