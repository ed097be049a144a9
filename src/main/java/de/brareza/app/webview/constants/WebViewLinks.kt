/*
 * Pairs each link kind with the string held in value.
 */
package de.brareza.app.webview.constants

enum class WebViewLinks(val value: String) {
    PUSH_NOTIFICATION("push_notifications"),
    PRIVACY_RESOURCE("datenschutz")
}
