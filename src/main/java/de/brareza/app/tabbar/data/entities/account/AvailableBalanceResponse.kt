/*
 * Account balance summary: overall totals as plain numbers, plus one WalletResponse for each
 * category of lotteries, instant lotteries, games and their winnings.
 */
package de.brareza.app.tabbar.data.entities.account

data class AvailableBalanceResponse(
    val debt: Double,
    val totalNonBlocked: Double,
    val totalBlocked: Double,
    val total: Double,
    val winnings: WalletResponse,
    val lotteries: WalletResponse,
    val instantLotteries: WalletResponse,
    val games: WalletResponse,
    val lotteryWinnings: WalletResponse,
    val instantLotteryWinnings: WalletResponse,
    val gamesWinnings: WalletResponse
)
