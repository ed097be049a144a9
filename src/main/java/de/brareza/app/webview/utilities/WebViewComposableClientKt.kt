@file:JvmName("WebViewComposableClientKt")

package de.brareza.app.webview.utilities

/**
 * This matches the "open_native_view" fragment that the client tests with a literal string.
 */
private const val FORWARD_APP_LINKS_TO_NATIVE_VIEW_URL_FRAGMENT = "open_native_view"
