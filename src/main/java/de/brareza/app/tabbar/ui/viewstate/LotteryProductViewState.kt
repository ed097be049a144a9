/*
 * Holds the state of loading a lottery product. Loading is one shared object because it carries no
 * data.
 */
package de.brareza.app.tabbar.ui.viewstate

import de.brareza.app.tabbar.domain.sidebar.LotteryProduct

sealed class LotteryProductViewState {
    object Loading : LotteryProductViewState()
    data class Success(val lotteryProduct: LotteryProduct) : LotteryProductViewState()
    data class Error(val errorMessage: String) : LotteryProductViewState()
}
