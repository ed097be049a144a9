/*
 * Pairs a SortOrder with a Boolean flag for compact quickpick in navigation.
 */
package de.brareza.app.tabbar.domain.sidebar

data class NavigationDefinition(
    val sortOrder: SortOrder,
    val compactQuickpickInNavigation: Boolean,
)
