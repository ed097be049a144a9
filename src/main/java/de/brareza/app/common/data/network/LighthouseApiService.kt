/*
 * Retrofit declaration that POSTs an event body to a path containing the event name, returning the
 * raw Response so callers can check the status code.
 */
package de.brareza.app.common.data.network

import de.brareza.app.common.data.entities.LighthouseEvent
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LighthouseApiService {
    @POST("/lighthouse/v1/events/{event}/blink")
    suspend fun trackEvent(
        @Path("event") event: String,
        @Body lighthouseEvent: LighthouseEvent
    ): Response<ResponseBody>
}
