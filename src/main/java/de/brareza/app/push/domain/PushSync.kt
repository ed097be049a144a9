/*
 * Holds one optional string value, which is null when omitted.
 */
package de.brareza.app.push.domain

data class PushSync(
    val value: String? = null
)
