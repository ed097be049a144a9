/*
 * Holds a list of whitelist strings and a list of blacklist strings as immutable data compared by
 * value.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class FederalStateAllowanceResponse(
    val whitelist: List<String>,
    val blacklist: List<String>,
)
