/*
 * Immutable value holding a draw date as an unparsed string.
 */
package de.brareza.app.tabbar.domain.tickets

data class Draw(
    val drawDate: String
)
