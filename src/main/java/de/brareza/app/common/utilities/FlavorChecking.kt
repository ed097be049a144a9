package de.brareza.app.common.utilities

import de.brareza.app.BuildConfig
import de.brareza.app.common.constants.Tipp24Constants
import timber.log.Timber

class FlavorChecking() {
    fun isTipp(): Boolean =
        try {
            // True only when the flavor constant equals the build's flavor; any exception counts as
            // false.
            Tipp24Constants().FLAVOR_NAME == BuildConfig.FLAVOR
        } catch (e: Exception) {
            Timber.e(e, "Error in Flavor checking: ${e.message}")
            false
        }
}
