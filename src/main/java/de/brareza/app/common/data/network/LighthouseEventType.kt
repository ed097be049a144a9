/*
 * Event kinds whose value fills both the request path and eventName.
 */
package de.brareza.app.common.data.network

enum class LighthouseEventType(val value: String) {
    CLICK("click"), PAGE_VIEW("pageview"), COOKIE_CONSENT("cookieconsent")
}
