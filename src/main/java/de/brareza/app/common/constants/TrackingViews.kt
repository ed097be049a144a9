/*
 * Tracking screen names, held as instance properties rather than compile-time constants.
 */
package de.brareza.app.common.constants

class TrackingViews {
    val HOME = "Home"
    val NOTIFICATION_CENTER = "Notification Center"
}
