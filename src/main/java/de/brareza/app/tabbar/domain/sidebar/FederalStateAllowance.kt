/*
 * Holds two String lists; nothing here stops one value appearing in both lists.
 */
package de.brareza.app.tabbar.domain.sidebar

data class FederalStateAllowance(
    val whitelist: List<String>,
    val blacklist: List<String>,
)
