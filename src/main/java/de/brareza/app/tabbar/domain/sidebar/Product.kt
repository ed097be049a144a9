/*
 * Immutable value describing one game, keyed by gameId; lotteryClubConfiguration is nullable, so
 * callers must handle its absence.
 */
package de.brareza.app.tabbar.domain.sidebar

data class Product(
    val gameId: String,
    val displayName: String,
    val shortDisplayName: String,
    val active: Boolean,
    val visible: Boolean,
    val navigationDefinition: NavigationDefinition,
    val federalStateAllowance: FederalStateAllowance,
    val productType: String,
    val lotteryClubConfiguration: LotteryClubConfiguration?
)
