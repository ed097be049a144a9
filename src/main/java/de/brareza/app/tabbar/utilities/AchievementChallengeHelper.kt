/*
 * Derives counts and flags from achievement-challenge data and hands loading and storage on to
 * other components. The list-taking methods look only at the first challenge, while the
 * single-item methods accept null and treat missing details or tasks as zero or false. Completed
 * tasks feed the progress counts, tasks with highlightChanged feed the badge count, and
 * hasBeenRevealed drives the two reveal flags. Fetching is delegated to
 * AchievementChallengeViewModel, and fetched gifts are written to GeneralSharedPreferences after
 * the stored ones are cleared.
 */
package de.brareza.app.tabbar.utilities

import android.content.Context
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.domain.achievement.AchievementChallenge
import de.brareza.app.tabbar.ui.viewmodel.AchievementChallengeViewModel

class AchievementChallengeHelper {

    /**
     * Returns the count of completed tasks from the first challenge; an empty list or missing
     * tasks gives 0.
     */
    fun getAchievementChallengeCompletedTasksCount(achievementChallenge: List<AchievementChallenge>): Int {
        var counter = 0

        if (achievementChallenge.isNotEmpty() && achievementChallenge[0].achievementChallengeDetails != null) {
            if (!achievementChallenge[0].achievementChallengeDetails?.tasks.isNullOrEmpty()) {
                // Reached only after the isNullOrEmpty check has passed for the same tasks value.
                val achievementTasksEntries =
                    achievementChallenge[0].achievementChallengeDetails?.tasks!!

                for (task in achievementTasksEntries) {
                    if (task.completed) {
                        counter++
                    }
                }
            }
        }

        return counter
    }

    /**
     * True only when the first challenge has details with hasBeenRevealed set; an empty list, null
     * details or a null flag give false.
     */
    fun isAchievementChallengeShowed(achievementChallenge: List<AchievementChallenge>): Boolean {
        return if (achievementChallenge.isNotEmpty() && achievementChallenge[0].achievementChallengeDetails != null) {
            achievementChallenge[0].achievementChallengeDetails?.hasBeenRevealed ?: false
        } else {
            false
        }
    }
    
    fun isAchievementChallengeShowedGiftIcon(achievementChallenge: AchievementChallenge?): Boolean {
        return achievementChallenge?.achievementChallengeDetails?.hasBeenRevealed ?: false
    }

    /**
     * Counts completed tasks of one challenge that may be null. For example, tasks [completed, not
     * completed, completed] give 2, and a null anywhere on the path gives 0.
     */
    fun getAchievementChallengeGiftsProgress(achievementChallenge: AchievementChallenge?): Int {
        var completedTasksCounter = 0
        val tasks = achievementChallenge?.achievementChallengeDetails?.tasks
        if (!tasks.isNullOrEmpty()) {
            for (task in tasks) {
                if (task.completed) {
                    completedTasksCounter++
                }
            }
        }
        return completedTasksCounter
    }

    /**
     * Counts tasks whose highlightChanged is true, regardless of completion; a null challenge,
     * null details or null tasks give 0.
     */
    fun getAchievementChallengeBadge(achievementChallenge: AchievementChallenge?): Int {
        var counter = 0
        if (!achievementChallenge?.achievementChallengeDetails?.tasks.isNullOrEmpty()) {
            for (task in achievementChallenge?.achievementChallengeDetails?.tasks!!) {
                if (task.highlightChanged) {
                    counter++
                }
            }
        }
        return counter
    }
    
    /**
     * Only starts the view model's fetch and returns nothing, so results have to be read from the
     * view model.
     */
    fun getAchievementChallengeGift(achievementChallengeViewModel: AchievementChallengeViewModel) {

        achievementChallengeViewModel.getAchievementChallengeData()

    }

    fun processingAchievementChallengeGiftsLocally(
        context: Context,
        fetchedGifts: AchievementChallenge
    ) {
        
        // Stored gifts are cleared before the fetched challenge is written.
        GeneralSharedPreferences(context).clearAchievementChallengeGifts()
        GeneralSharedPreferences(context).setAchievementChallengeGifts(fetchedGifts)

    }

}
