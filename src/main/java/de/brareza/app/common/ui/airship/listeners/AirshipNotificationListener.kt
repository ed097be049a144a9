package de.brareza.app.common.ui.airship.listeners

import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener

import timber.log.Timber

/**
 * Logs incoming and opened notifications; opening is left to Airship, which starts the launcher
 * activity with the push message in the intent.
 */
class AirshipNotificationListener : NotificationListener {

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        // Logs only the notification id, not its content.
        Timber.i("Airship: Notification posted %s", notificationInfo.notificationId)
    }

    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        Timber.i("Airship: Notification opened with actions %s", notificationInfo.message.actions)
        // Returning false leaves the open to Airship's default handling, so the launcher activity
        // still starts with the message.
        return false
    }
}
