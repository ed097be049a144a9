/*
 * Retrofit calls whose URL is supplied per call through @Url, so an absolute URL replaces the base
 * URL; the geo check appends version as a query parameter.
 */
package de.brareza.app.common.data.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface CheckerApiService {
    @GET
    suspend fun checkGeoBlocking(
        @Url url: String,
        @Query("version") version: String
    ): Response<ResponseBody>

    @GET
    suspend fun checkAppVersion(
        @Url url: String
    ): Response<ResponseBody>
}
