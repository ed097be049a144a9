/*
 * Carries one push setting's enabled flag, which is a var so it can be changed in place.
 */
package de.brareza.app.push.domain

data class PushNotification (
    var enabled: Boolean
)
