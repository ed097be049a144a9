/*
 * Input that trackEvent turns into one event; optional fields default to null, so only event and
 * viewName are required.
 */
package de.brareza.app.common.data.network

data class LighthouseTrackingParams(
    val event: LighthouseEventType,
    val viewName: String,
    val orderId: String? = null,
    val clickElement: String? = null,
    val customerNumber: String? = null,
    val consentStatus: ConsentStatus? = null
)
