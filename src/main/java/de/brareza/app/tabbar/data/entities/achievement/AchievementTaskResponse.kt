/*
 * Holds one task's name with flags for completion and for a changed highlight.
 */
package de.brareza.app.tabbar.data.entities.achievement

data class AchievementTaskResponse(
        val name: String,
        val highlightChanged: Boolean,
        val completed: Boolean
)
