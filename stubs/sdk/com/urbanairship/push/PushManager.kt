// Stand-in for the push service SDK's push manager (com.urbanairship, not served by the registry): the
// app's notification listener and whether the user allowed notifications. No push service reaches this
// machine, so nothing is delivered to the listener.
package com.urbanairship.push

class PushManager {
    @Volatile
    var notificationListener: NotificationListener? = null

    @Volatile
    var userNotificationsEnabled: Boolean = false
}
