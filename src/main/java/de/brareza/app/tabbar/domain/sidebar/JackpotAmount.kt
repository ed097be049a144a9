/*
 * Holds an amount as a BigInteger, which avoids floating-point rounding and overflow, with the
 * currency as free text.
 */
package de.brareza.app.tabbar.domain.sidebar

import java.math.BigInteger

data class JackpotAmount(
    val amountInMinor: BigInteger,
    val currency: String
)
