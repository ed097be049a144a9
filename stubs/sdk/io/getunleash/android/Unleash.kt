// Stand-in for the feature-flag client SDK (io.getunleash.android, not served by the registry).
package io.getunleash.android

import io.getunleash.android.data.Variant
import io.getunleash.android.events.UnleashReadyListener

interface Unleash {
    fun start(eventListeners: List<UnleashReadyListener> = emptyList())

    fun isReady(): Boolean

    fun isEnabled(toggleName: String): Boolean

    fun getVariant(toggleName: String): Variant
}
