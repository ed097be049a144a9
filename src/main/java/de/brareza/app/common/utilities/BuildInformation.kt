/*
 * Abstraction reporting app, client and OS versions plus device model.
 */
package de.brareza.app.common.utilities

interface BuildInformation {
    fun appVersion(): String

    fun clientVersion(): String

    fun manufacturerAndModel(): String

    fun osVersion(): String
}
