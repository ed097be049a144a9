/*
 * Holds one tracking tag key as an instance property, not a constant.
 */
package de.brareza.app.common.constants

class TrackingTags {
    val TRACKING_CONSENT = "TRACKING_CONSENT"
}
