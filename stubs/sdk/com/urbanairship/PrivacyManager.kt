// Stand-in for the push service SDK's privacy manager (com.urbanairship, not served by the registry):
// the set of enabled features that gates what the channel, contact and analytics accept.
package com.urbanairship

class PrivacyManager(defaultFeatures: Set<Feature>) {

    enum class Feature { PUSH, TAGS_AND_ATTRIBUTES, ANALYTICS, CONTACTS, IN_APP_AUTOMATION, MESSAGE_CENTER }

    /**
     * Memory only; the SDK persists enabled features.
     */
    private val enabled = defaultFeatures.toMutableSet()

    val enabledFeatures: Set<Feature>
        @Synchronized get() = enabled.toSet()

    @Synchronized
    fun enable(vararg features: Feature) {
        enabled.addAll(features)
    }

    @Synchronized
    fun disable(vararg features: Feature) {
        enabled.removeAll(features.toSet())
    }

    @Synchronized
    fun isEnabled(feature: Feature): Boolean = feature in enabled
}
