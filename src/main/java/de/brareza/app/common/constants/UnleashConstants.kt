/*
 * Compile-time constants for Unleash setup: a variant key, its values, per-build API keys and
 * polling period.
 */
package de.brareza.app.common.constants

object UnleashConstants {
    const val UNLEASH_VARIANT = "apps.android.ftmpfunnel"
    const val LOTTO = "lotto"
    const val EJP = "ejp"
    const val STANDARD = "standard"
    const val UNLEASH_API_KEY_DEBUG  = "YOUR_UNLEASH_DEBUG_API_KEY"
    const val UNLEASH_API_KEY_PROD = "YOUR_UNLEASH_PROD_API_KEY"
    /**
     * 60 × 1000 = 60000, one minute if read as milliseconds.
     */
    const val UNLEASH_POLLING = 60L*1000L
}
