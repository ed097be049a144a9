/*
 * Holds the date of one draw, as an unparsed String.
 */
package de.brareza.app.tabbar.data.entities.tickets

data class DrawResponse(val drawDate: String)
