/*
 * Pairs a BigInteger amount, which cannot overflow, with a currency string.
 */
package de.brareza.app.tabbar.data.entities.sidebar

import java.math.BigInteger

data class JackpotAmountResponse(
    val amountInMinor: BigInteger,
    val currency: String
)
