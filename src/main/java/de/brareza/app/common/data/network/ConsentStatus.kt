/*
 * Holds three consent flags and an integer consent version.
 */
package de.brareza.app.common.data.network

data class ConsentStatus(
    val optimization: Boolean,
    val remarketing: Boolean,
    val functional: Boolean,
    val consentVersion: Int
)
