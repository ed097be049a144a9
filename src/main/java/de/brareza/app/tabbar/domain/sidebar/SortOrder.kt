/*
 * Immutable wrapper holding a single integer sort position for mobile.
 */
package de.brareza.app.tabbar.domain.sidebar

data class SortOrder(
    val mobile: Int
)
