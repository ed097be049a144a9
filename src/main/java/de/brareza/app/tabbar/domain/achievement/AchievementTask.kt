/*
 * Immutable value for one task: its name plus two independent Boolean flags.
 */
package de.brareza.app.tabbar.domain.achievement

data class AchievementTask(
    val name: String,
    val highlightChanged: Boolean,
    val completed: Boolean
)
