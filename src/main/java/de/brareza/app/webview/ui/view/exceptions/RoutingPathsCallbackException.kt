/*
 * WebViewException subtype built from a nullable message alone, with no cause.
 */
package de.brareza.app.webview.ui.view.exceptions

class RoutingPathsCallbackException(message: String?) : WebViewException(message)
