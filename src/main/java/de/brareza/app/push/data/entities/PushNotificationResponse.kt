/*
 * Holds a single on/off flag for one push notification setting.
 */
package de.brareza.app.push.data.entities

data class PushNotificationResponse(
    var enabled: Boolean
)
