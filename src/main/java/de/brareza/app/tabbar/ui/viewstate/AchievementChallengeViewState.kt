/*
 * Holds the state of loading an achievement challenge. Because the class is sealed, a when over it
 * that covers all three states needs no else branch.
 */
package de.brareza.app.tabbar.ui.viewstate

import de.brareza.app.tabbar.domain.achievement.AchievementChallenge

sealed class AchievementChallengeViewState {
    object Loading : AchievementChallengeViewState()
    data class Success(val achievementChallenge: AchievementChallenge) :
        AchievementChallengeViewState()

    data class Error(val errorMessage: String) : AchievementChallengeViewState()
}
