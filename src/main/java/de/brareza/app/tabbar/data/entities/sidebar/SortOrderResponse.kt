/*
 * Holds one integer sort position for mobile, with no range enforced here.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class SortOrderResponse(
    val mobile: Int,
)
