/*
 * Pairs a participation flag with optional challenge details; the details may be null whatever
 * takingPart holds.
 */
package de.brareza.app.tabbar.data.entities.achievement

data class AchievementChallengeResponse(
        val takingPart: Boolean,
        val achievementChallengeDetails: AchievementChallengeDetailsResponse?
)
