/*
 * Values sent as consentOrigin, telling where the tracked consent came from.
 */
package de.brareza.app.common.data.network

enum class LighthouseConsentOriginType(val value: String) {
    COOKIE_OVERLAY("COOKIE_OVERLAY"),
    DISCLAIMER("DISCLAIMER")
}
