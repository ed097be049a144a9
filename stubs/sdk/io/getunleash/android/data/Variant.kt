// Stand-in for the feature-flag client SDK's variant (io.getunleash.android, not served by the registry).
package io.getunleash.android.data

data class Variant(val name: String, val enabled: Boolean = false, val payload: Payload? = null)

data class Payload(val type: String, val value: String)
