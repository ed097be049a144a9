/*
 * Immutable value pairing a participation flag with challenge details that may be null.
 */
package de.brareza.app.tabbar.domain.achievement

data class AchievementChallenge(
    val takingPart: Boolean,
    val achievementChallengeDetails: AchievementChallengeDetails?,
)
