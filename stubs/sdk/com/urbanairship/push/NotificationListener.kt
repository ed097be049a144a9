// Stand-in for the push service SDK's notification listener (com.urbanairship, not served by the registry).
package com.urbanairship.push

/**
 * Lacks the SDK listener's dismissed and action callbacks.
 */
interface NotificationListener {
    fun onNotificationPosted(notificationInfo: NotificationInfo)

    /** Returns true when the app handled the open itself, false to let the launcher activity start. */
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean
}

class NotificationInfo(val message: PushMessage, val notificationId: Int)
