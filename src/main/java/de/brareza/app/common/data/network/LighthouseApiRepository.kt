package de.brareza.app.common.data.network

interface LighthouseApiRepository {
    val lighthouseClientId: String
    suspend fun trackEvent(lighthouseTrackingParams: LighthouseTrackingParams): ApiResult<Boolean>
}
