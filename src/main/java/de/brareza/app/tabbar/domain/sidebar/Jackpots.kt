/*
 * Wraps a list of jackpot entries; empty lists and duplicate entries are not prevented.
 */
package de.brareza.app.tabbar.domain.sidebar

data class Jackpots(
    val jackpots: List<JackpotsData>
)
