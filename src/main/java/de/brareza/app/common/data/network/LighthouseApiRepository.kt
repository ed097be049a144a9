/*
 * Contract for reading the Lighthouse client id and sending tracking events as ApiResult.
 */
package de.brareza.app.common.data.network

interface LighthouseApiRepository {
    fun getLighthouseClientId(): String
    suspend fun trackEvent(lighthouseTrackingParams: LighthouseTrackingParams): ApiResult<Boolean>
}
