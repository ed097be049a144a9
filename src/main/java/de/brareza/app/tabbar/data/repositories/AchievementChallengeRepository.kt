/*
 * Declares a suspending achievement challenge fetch wrapped in ApiResult, plus synchronous site
 * and nullable customer number getters.
 */
package de.brareza.app.tabbar.data.repositories

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.tabbar.domain.achievement.AchievementChallenge

interface AchievementChallengeRepository {
    suspend fun getAchievementChallenge(): ApiResult<AchievementChallenge>
    fun getSite(): String
    fun getCustomerNumber(): String?
}
