/*
 * Connects this device's Airship push channel with the backend's push-settings endpoints. Each
 * public method first suspends in getChannelId until Airship hands over its shared instance. All
 * but initialRefreshAirship then add the device id and a bearer token from ApiRepository, and all
 * four call ApiService. Every outcome is wrapped in ApiResult: a non-successful HTTP response
 * becomes an Error built from the error body, and any Exception thrown along the way is caught and
 * returned as an Error. Settings responses are parsed with Gson and mapped to domain PushSettings,
 * with defaults for missing entries.
 */
package de.brareza.app.push.data.repositories

import com.google.gson.Gson
import com.urbanairship.UAirship
import de.brareza.app.common.data.network.ApiRepository
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.ApiService
import de.brareza.app.push.data.entities.PushSettingsResponse
import de.brareza.app.push.domain.PushJackpotAlarm
import de.brareza.app.push.domain.PushNotification
import de.brareza.app.push.domain.PushSettings
import de.brareza.app.push.domain.PushSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * ApiService performs the HTTP calls, while ApiRepository only supplies the device id and the
 * access token that go into the headers.
 */
class PushApiRepositoryImpl @Inject constructor(
    private val services: ApiService,
    private val apiRepository: ApiRepository,
) : PushApiRepository {

    /**
     * Asks the backend to sync with the channel using an authenticated request. On success the
     * response body is ignored and the result is always PushSync with value "OK".
     */
    override suspend fun refreshPushSettings(): ApiResult<PushSync> {
        return try {
            val channelId = getChannelId()
            val deviceId = apiRepository.getDeviceId()
            val authToken = apiRepository.getAccessToken()

            val response = services.refreshPushSettings(
                channelId = channelId,
                authorizationHeader = "Bearer $authToken",
                deviceId = deviceId,
            )

            if (response.isSuccessful) {
                Timber.d("Airship: Sync initiated")

                ApiResult.Success(PushSync(value = "OK"))
            } else {
                // The message is the string form of the error body object, so a missing body
                // yields the text null.
                val error = Exception("${response.errorBody()}")
                Timber.e("Airship: Sync Response error: ${response.errorBody()}", error)

                return ApiResult.Error(error)
            }
        } catch (exception: Exception) {
            Timber.e("Airship: Sync exception: ${exception.message}", exception)
            ApiResult.Error(exception)
        }
    }

    /**
     * Sends only the channel id with initAppPushProfile set to true and no token or device id, so
     * this call does not depend on ApiRepository. Success is reported as true.
     */
    override suspend fun initialRefreshAirship(): ApiResult<Boolean> {
        return try {
            val channelId = getChannelId()
            Timber.d("Airship: initialRefreshAirship channelId: $channelId")

            val response = services.refreshPushSettings(
                channelId = channelId,
                initAppPushProfile = true,
            )

            if (response.isSuccessful) {
                Timber.d("Airship: Sync initiated as initAppPushProfile")
                ApiResult.Success(true)
            } else {
                val error = Exception("${response.errorBody()}")
                Timber.e("Airship: Sync Response error as initAppPushProfile: ${response.errorBody()}", error)

                ApiResult.Error(error)
            }
        } catch (exception: Exception) {
            Timber.e("Airship: Sync exception as initAppPushProfile: ${exception.message}", exception)
            ApiResult.Error(exception)
        }
    }

    override suspend fun getPushSettings(): ApiResult<PushSettings> =
        withContext(Dispatchers.Main) {
            try {
                val channelId = getChannelId()
                Timber.d("Airship: getPushSettings channelId: $channelId")

                val deviceId = apiRepository.getDeviceId()
                val authToken = apiRepository.getAccessToken()

                val response = services.getPushSettings(
                    channelId = channelId,
                    authorizationHeader = "Bearer $authToken",
                    deviceId = deviceId,
                )

                if (response.isSuccessful) {
                    // Gson returns null for a null or empty body. Reading fields of that null in
                    // the mapper then throws, and the catch below returns that as an Error.
                    val responseBody = response.body()?.string()
                    val pushResponse = Gson().fromJson(responseBody, PushSettingsResponse::class.java)

                    ApiResult.Success(mapPushSettingsResponseToPushSettings(pushResponse))
                } else {
                    val error = Exception("${response.errorBody()}")
                    Timber.e("Get Push-Settings Response error", "${response.errorBody()}", error)

                    ApiResult.Error(error)
                }
            } catch (exception: Exception) {
                // Unlike the two refresh methods, this branch returns the exception without
                // logging it.
                ApiResult.Error(exception)
            }
        }

    /**
     * Sends the given settings as the request body. On success it returns the settings the server
     * answers with, re-mapped, rather than the object passed in.
     */
    override suspend fun pushPushSettings(pushSettings: PushSettings): ApiResult<PushSettings> =
        withContext(Dispatchers.Main) {
            try {
                val channelId = getChannelId()
                val deviceId = apiRepository.getDeviceId()
                val authToken = apiRepository.getAccessToken()

                val response = services.pushPushSettings(
                    channelId = channelId,
                    authorizationHeader = "Bearer $authToken",
                    deviceId = deviceId,
                    pushPushSettings = pushSettings,
                )

                if (response.isSuccessful) {
                    val responseBody = response.body()?.string()
                    val pushResponse = Gson().fromJson(responseBody, PushSettingsResponse::class.java)

                    ApiResult.Success(mapPushSettingsResponseToPushSettings(pushResponse))
                } else {
                    Timber.e("Push Push-Settings Response error Is", "${response.errorBody()}")
                    ApiResult.Error(Exception("${response.errorBody()}"))
                }
            } catch (exception: Exception) {
                ApiResult.Error(exception)
            }
        }

    /**
     * Fills every entry the response leaves out. Missing notifications default to enabled, except
     * information_traumhausverlosung, which defaults to disabled. Jackpot alarms take their
     * threshold fields from the PushJackpotAlarm constants. For example, jackpot_alarm_lotto given
     * as only {enabled:false} maps to enabled false, thresholdInMajor defaultLottoThresholdInMajor
     * and possibleThresholdInMajor possibleLottoThresholdInMajor.
     */
    private fun mapPushSettingsResponseToPushSettings(pushResponse: PushSettingsResponse) =
        PushSettings(
            draw_reminder_lotto = PushNotification(pushResponse.draw_reminder_lotto?.enabled ?: true),
            draw_reminder_eurojackpot = PushNotification(pushResponse.draw_reminder_eurojackpot?.enabled ?: true),
            draw_reminder_freiheitplus = PushNotification(
                pushResponse.draw_reminder_freiheitplus?.enabled ?: true,
            ),
            winning_numbers_lotto = PushNotification(pushResponse.winning_numbers_lotto?.enabled ?: true),
            winning_numbers_eurojackpot = PushNotification(
                pushResponse.winning_numbers_eurojackpot?.enabled ?: true,
            ),
            winning_numbers_freiheitplus = PushNotification(
                pushResponse.winning_numbers_freiheitplus?.enabled ?: true,
            ),
            special_news = PushNotification(pushResponse.special_news?.enabled ?: true),
            winning_notification = PushNotification(pushResponse.winning_notification?.enabled ?: true),
            jackpot_alarm_lotto = PushJackpotAlarm(
                enabled = pushResponse.jackpot_alarm_lotto?.enabled ?: true,
                thresholdInMajor = pushResponse.jackpot_alarm_lotto?.thresholdInMajor
                    ?: PushJackpotAlarm.defaultLottoThresholdInMajor,
                possibleThresholdInMajor = pushResponse.jackpot_alarm_lotto?.possibleThresholdInMajor
                    ?: PushJackpotAlarm.possibleLottoThresholdInMajor,
            ),
            jackpot_alarm_eurojackpot = PushJackpotAlarm(
                enabled = pushResponse.jackpot_alarm_eurojackpot?.enabled ?: true,
                thresholdInMajor = pushResponse.jackpot_alarm_eurojackpot?.thresholdInMajor
                    ?: PushJackpotAlarm.defaultEJPThresholdInMajor,
                possibleThresholdInMajor = pushResponse.jackpot_alarm_eurojackpot?.possibleThresholdInMajor
                    ?: PushJackpotAlarm.possibleEJPThresholdInMajor,
            ),
            play_with_friends_notification = PushNotification(
                pushResponse.play_with_friends_notification?.enabled ?: true,
            ),
            information_traumhausverlosung = PushNotification(
                pushResponse.information_traumhausverlosung?.enabled ?: false,
            ),
        )

    /**
     * Bridges Airship's callback-style UAirship.shared into a suspend call. The coroutine stays
     * suspended until the callback delivers the instance.
     */
    private suspend fun getChannelId(): String =
        suspendCoroutine { continuation ->
            UAirship.shared { airship ->
                Timber.d("Airship: getChannelId: ${airship.channel.id}")
                // A null channel id becomes the string "null" through toString, so callers always
                // receive a non-null String.
                continuation.resume(airship.channel.id.toString())
            }
        }
}
