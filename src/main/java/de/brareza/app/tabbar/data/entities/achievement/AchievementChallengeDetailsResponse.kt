/*
 * Holds a challenge's completion percentage, task list and seen or revealed flags; the task list
 * can be null, which is separate from an empty list.
 */
package de.brareza.app.tabbar.data.entities.achievement

data class AchievementChallengeDetailsResponse(
        val completionPercentage: Int,
        val tasks: List<AchievementTaskResponse>?,
        val hasBeenRevealed: Boolean,
        val hasBeenSeen: Boolean
)
