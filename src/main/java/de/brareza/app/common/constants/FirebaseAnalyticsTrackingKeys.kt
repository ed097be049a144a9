package de.brareza.app.common.constants

/**
 * The key is an instance property, so callers read it through an instance of this class.
 */
class FirebaseAnalyticsTrackingKeys {
    /**
     * Analytics event name logged when a view is opened.
     */
    val VIEW_OPENED = "view_opened"
}
