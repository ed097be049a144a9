/*
 * Maps string keys to string paths; map keys are unique, so each key has exactly one path.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class RoutingPaths(
    val paths: Map<String, String>
)
