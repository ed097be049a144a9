/*
 * Combines a sort order with a flag for compact quickpick in navigation.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class NavigationDefinitionResponse(
    val sortOrder: SortOrderResponse,
    val compactQuickpickInNavigation: Boolean
)
