/*
 * Loads the customer's achievement challenge from the remote service and turns the JSON reply into
 * domain objects. getAchievementChallenge gathers the customer number, device id, access token and
 * site, then calls ApiService. It parses the body with Gson and passes it to the private mapper,
 * which copies the fields into AchievementChallenge, AchievementChallengeDetails and
 * AchievementTask. The site value depends on isTipp, so the same code serves either site.
 */
package de.brareza.app.tabbar.data.repositories

import com.google.gson.Gson
import de.brareza.app.common.constants.Lotto24Constants
import de.brareza.app.common.constants.Tipp24Constants
import de.brareza.app.common.data.network.ApiRepository
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.ApiService
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.tabbar.data.entities.achievement.AchievementChallengeResponse
import de.brareza.app.tabbar.domain.achievement.AchievementChallenge
import de.brareza.app.tabbar.domain.achievement.AchievementChallengeDetails
import de.brareza.app.tabbar.domain.achievement.AchievementTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

/**
 * Depends on the injected ApiService for the HTTP call, AccountService for the customer number,
 * and ApiRepository for the device id and access token.
 */
class AchievementChallengeRepositoryImpl @Inject constructor(
    private val services: ApiService,
    private val accountService: AccountService,
    private val apiRepository: ApiRepository,
) : AchievementChallengeRepository {

    override fun getCustomerNumber(): String?{
        return  accountService.loadCustomerNumber()
    }

    override fun getSite(): String {
        // isTipp decides which constants class supplies SITE_IDENTIFIER, and this value is sent as
        // the site parameter of the service call.
        return if (isTipp()) Tipp24Constants().SITE_IDENTIFIER else Lotto24Constants().SITE_IDENTIFIER
    }

    /**
     * Any exception thrown while loading credentials, calling the service or parsing is
     * returned as ApiResult.Error, so callers only see Success or Error.
     */
    override suspend fun getAchievementChallenge(): ApiResult<AchievementChallenge> = withContext(Dispatchers.Main) {
        try {
            val customerId = getCustomerNumber()
            val deviceId = apiRepository.getDeviceId()
            val accessToken = apiRepository.getAccessToken()
            val site = getSite()
            //Call the services
            val response = services.getAchievementChallenge(
                customerId.toString(),
                "Bearer $accessToken",
                deviceId,
                site
            )
            // A status outside the 2xx range takes the else branch, and no body is parsed then.
            if (response.isSuccessful) {
                //Get the response
                val achievementChallengeResponseObject = response.body()?.string()
                // If the body is missing, Gson gets null and returns null, so the !! on the next
                // line throws and the catch block turns that into ApiResult.Error.
                val challengeResponse = Gson().fromJson(achievementChallengeResponseObject, AchievementChallengeResponse::class.java)
                val mappedResponse = mapAchievementChallengeResponseToAchievementChallenge(challengeResponse!!)
                ApiResult.Success(
                    mappedResponse
                )
            } else {
                val errorMessage = response.errorBody().toString()
                val exception = Exception(errorMessage)
                Timber.e("Get Achievement Challenge Response error", errorMessage, exception)
                ApiResult.Error(exception)
            }
        } catch (error: Exception) {
            //Handle any exceptions
            ApiResult.Error(error)
        }
    }



    /**
     * Copies the parsed response field by field. A null details object stays null, and a null task
     * list stays null rather than becoming empty, so consumers must handle both cases.
     */
    private fun mapAchievementChallengeResponseToAchievementChallenge(
        response: AchievementChallengeResponse,
    ): AchievementChallenge {
        return AchievementChallenge(
            takingPart = response.takingPart,
            achievementChallengeDetails = response.achievementChallengeDetails?.let { details ->
                AchievementChallengeDetails(
                    completionPercentage = details.completionPercentage,
                    tasks = details.tasks?.map { task ->
                        AchievementTask(
                            name = task.name,
                            highlightChanged = task.highlightChanged,
                            completed = task.completed,
                        )
                    },
                    hasBeenRevealed = details.hasBeenRevealed,
                    hasBeenSeen = details.hasBeenSeen,
                )
            },
        )
    }
}
