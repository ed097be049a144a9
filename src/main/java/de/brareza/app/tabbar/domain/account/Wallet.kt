/*
 * Immutable holder of one wallet's balance, blocked balance and total, each a Double.
 */
package de.brareza.app.tabbar.domain.account

data class Wallet(
    val balance: Double,
    val blockedBalance: Double,
    val total: Double
)
