// Stand-in for the feature-flag client SDK's ready listener (io.getunleash.android, not served by the registry).
package io.getunleash.android.events

interface UnleashReadyListener {
    /** Called once, after the first successful fetch of the toggles. */
    fun onReady()
}
