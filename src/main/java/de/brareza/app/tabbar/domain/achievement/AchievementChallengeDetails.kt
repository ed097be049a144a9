/*
 * Holds challenge progress as an Int percentage, an optional task list and two independent flags;
 * no range is enforced here.
 */
package de.brareza.app.tabbar.domain.achievement

data class AchievementChallengeDetails(
    val completionPercentage: Int,
    val tasks: List<AchievementTask>?,
    val hasBeenRevealed: Boolean,
    val hasBeenSeen: Boolean
)
