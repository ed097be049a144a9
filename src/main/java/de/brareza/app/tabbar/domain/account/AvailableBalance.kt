/*
 * Immutable holder pairing overall debt, blocked, non-blocked and total amounts with seven Wallet
 * breakdowns for lotteries, instant lotteries, games and their winnings.
 */
package de.brareza.app.tabbar.domain.account

data class AvailableBalance(
    val debt: Double,
    val totalNonBlocked: Double,
    val totalBlocked: Double,
    val total: Double,
    val winnings: Wallet,
    val lotteries: Wallet,
    val instantLotteries: Wallet,
    val games: Wallet,
    val lotteryWinnings: Wallet,
    val instantLotteryWinnings: Wallet,
    val gamesWinnings: Wallet
)
