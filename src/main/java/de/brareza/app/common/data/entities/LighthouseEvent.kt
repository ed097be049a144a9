/*
 * Holds one event record as an immutable value: screen and viewport sizes, session and customer
 * identifiers, page, referrer and click details, consent state and partner data.
 */
package de.brareza.app.common.data.entities

import de.brareza.app.common.data.network.ConsentStatus

/**
 * Only timestamp must be given; the four size fields default to 0 and every other field to null,
 * so callers set just what they know.
 */
data class LighthouseEvent(
    val screenHeight: Int = 0,
    val viewportHeight: Int = 0,
    val screenWidth: Int = 0,
    val viewportWidth: Int = 0,
    val applicationId: String? = null,
    val url: String? = null,
    val appIdentifier: String? = null,
    val site: String? = null,
    val agent: String? = null,
    val eventName: String? = null,
    val sessionId: String? = null,
    val customerNumber: String? = null,
    val referrer: String? = null,
    val userAgent: String? = null,
    val platform: String? = null,
    val timestamp: Long,
    val applicationVersion: String? = null,
    val clientId: String? = null,
    val orderId: String? = null,
    val clickElement: String? = null,
    val consentStatus: ConsentStatus? = null,
    val consentOrigin: String? = null,
    val partnerData: PartnerData? = null,
)
