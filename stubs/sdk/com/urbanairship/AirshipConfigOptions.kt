// Stand-in for the push service SDK's configuration options (com.urbanairship, not served by the registry):
// holds the values the app sets through the builder.
package com.urbanairship

import android.content.Context

class AirshipConfigOptions private constructor(builder: Builder) {
    val urlAllowList: List<String> = builder.urlAllowList
    val inProduction: Boolean = builder.inProduction
    val channelCreationDelayEnabled: Boolean = builder.channelCreationDelayEnabled
    val notificationIcon: Int = builder.notificationIcon
    val enabledFeatures: Set<PrivacyManager.Feature> = builder.enabledFeatures

    /**
     * Features start as push plus tags and attributes, where the SDK's builder defaults to all
     * features.
     */
    class Builder {
        internal var urlAllowList: List<String> = emptyList()
        internal var inProduction = false
        internal var channelCreationDelayEnabled = false
        internal var notificationIcon = 0

        // What the app's properties file enables before consent: push, and tags and attributes (its
        // no-consent branch keeps "tags and attributes feature, only"); the rest follows consent.
        internal var enabledFeatures: Set<PrivacyManager.Feature> =
            setOf(PrivacyManager.Feature.PUSH, PrivacyManager.Feature.TAGS_AND_ATTRIBUTES)

        /** No properties file ships with the app, so the defaults above stand for it. */
        fun applyDefaultProperties(context: Context): Builder = this

        fun setUrlAllowList(vararg urls: String): Builder = apply { urlAllowList = urls.toList() }

        fun setInProduction(inProduction: Boolean): Builder = apply { this.inProduction = inProduction }

        fun setChannelCreationDelayEnabled(enabled: Boolean): Builder = apply { channelCreationDelayEnabled = enabled }

        fun setNotificationIcon(icon: Int): Builder = apply { notificationIcon = icon }

        fun build(): AirshipConfigOptions = AirshipConfigOptions(this)
    }
}
