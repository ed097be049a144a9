/*
 * Describes one product through its game id, names, active and visible flags, navigation settings,
 * whitelist and blacklist, type string and an optional club configuration.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class ProductResponse(
    val gameId: String,
    val displayName: String,
    val shortDisplayName: String,
    val active: Boolean,
    val visible: Boolean,
    val navigationDefinition: NavigationDefinitionResponse,
    val federalStateAllowance: FederalStateAllowanceResponse,
    val productType: String,
    val lotteryClubConfiguration: LotteryClubConfigurationResponse?,
)
