// Stand-in for the push service SDK's action value (com.urbanairship, not served by the registry): one JSON
// value of a push action.
package com.urbanairship.actions

class ActionValue(private val value: Any?) {
    /** The value when it is a string, else null. */
    val string: String?
        get() = value as? String
}
