/*
 * Holds the state of loading an available balance: pending, loaded, or failed with a message.
 */
package de.brareza.app.tabbar.ui.viewstate

import de.brareza.app.tabbar.domain.account.AvailableBalance

sealed class AccountViewState {
    object Loading : AccountViewState()
    data class Success(val availableBalance: AvailableBalance) : AccountViewState()
    data class Error(val errorMessage: String) : AccountViewState()
}
