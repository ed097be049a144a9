// Stand-in for the push service SDK's analytics (com.urbanairship, not served by the registry): screens and
// custom events, recorded only while analytics is enabled.
package com.urbanairship.analytics

import com.urbanairship.PrivacyManager
import java.util.Collections

class Analytics(private val privacyManager: PrivacyManager) {

    val screens: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val customEvents: MutableList<String> = Collections.synchronizedList(mutableListOf())

    fun trackScreen(screen: String) {
        if (privacyManager.isEnabled(PrivacyManager.Feature.ANALYTICS)) screens.add(screen)
    }

    fun addCustomEvent(name: String) {
        if (privacyManager.isEnabled(PrivacyManager.Feature.ANALYTICS)) customEvents.add(name)
    }
}
