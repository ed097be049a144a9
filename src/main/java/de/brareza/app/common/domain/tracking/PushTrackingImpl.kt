package de.brareza.app.common.domain.tracking

import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship

import javax.inject.Inject

/**
 * Every call waits for Airship to be ready (UAirship.shared) and then acts on its channel,
 * contact, analytics or privacy manager; what a disabled privacy feature covers is dropped there.
 */
class PushTrackingImpl @Inject constructor() : PushTracking {

    override fun openedView(view: String) {
        UAirship.shared { airship -> airship.analytics.trackScreen(view) }
    }

    override fun addTag(tag: String) {
        // Tag and attribute editors change nothing until apply() is called.
        UAirship.shared { airship -> airship.channel.editTags().addTag(tag).apply() }
    }

    /**
     * Not part of PushTracking; callers need this concrete type to reach it.
     */
    fun removeTag(tag: String) {
        UAirship.shared { airship -> airship.channel.editTags().removeTag(tag).apply() }
    }

    override fun sendEvent(name: String) {
        UAirship.shared { airship -> airship.analytics.addCustomEvent(name) }
    }

    override fun setAttribute(key: String, value: String) {
        UAirship.shared { airship -> airship.channel.editAttributes().setAttribute(key, value).apply() }
    }

    override fun setNamedUser(customerNumber: String) {
        // identify links this device's channel to the contact named by the customer number.
        UAirship.shared { airship -> airship.contact.identify(customerNumber) }
    }

    /**
     * Works on the whole app's privacy manager, so a disabled feature stops all tracking of that
     * kind.
     */
    fun enableFeatures(vararg features: PrivacyManager.Feature) {
        UAirship.shared { airship -> airship.privacyManager.enable(*features) }
    }

    fun disableFeatures(vararg features: PrivacyManager.Feature) {
        UAirship.shared { airship -> airship.privacyManager.disable(*features) }
    }

    /**
     * Called once the user granted the notification permission: lets Airship show notifications.
     */
    fun askForPushPermissions() {
        UAirship.shared { airship -> airship.pushManager.userNotificationsEnabled = true }
    }
}
