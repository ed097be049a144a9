/*
 * Declares the Retrofit endpoints for login, balance, product and jackpot info, personal data,
 * winnings, onboarding challenge and push-notification settings. Each call is a suspend function
 * returning the raw Retrofit Response, so callers check the status code and parse the body
 * themselves. Only the push PATCH sends a typed body, serialized by whatever converter the
 * Retrofit instance holds. Authenticated calls take the authorization and deviceId headers as
 * arguments on each call.
 */
package de.brareza.app.common.data.network

import de.brareza.app.push.domain.PushSettings
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * Both token calls hit the same form-encoded endpoint, and the grant_type value selects
     * between password login and refresh. Each field becomes a key=value pair in the request body.
     */
    @POST("auth/oauth/token")
    @FormUrlEncoded
    @Headers("Accept: application/json", "Content-Type: application/x-www-form-urlencoded")
    suspend fun loginWithUsernamePassword(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Header("authorization") authorization: String,
        @Header("deviceId") deviceId: String,
    ): Response<ResponseBody>

    @POST("auth/oauth/token")
    @FormUrlEncoded
    @Headers("Accept: application/json", "Content-Type: application/x-www-form-urlencoded")
    suspend fun loginWithRefreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Header("authorization") authorization: String,
        @Header("deviceId") deviceId: String,
    ): Response<ResponseBody>

    @GET("account-balance/{customerNumber}/available-balance")
    suspend fun getAvailableBalance(
        @Path("customerNumber") customerNumber: String,
        @Header("authorization") authorizationHeader: String,
        @Header("deviceId") deviceId: String,
    ): Response<ResponseBody>

    /**
     * A path starting with a slash resolves against the host root of the base URL and drops any
     * base path, while paths without one, like account-balance above, are appended to the base
     * URL's path.
     */
    @GET("/product-info/v2/jackpots")
    suspend fun getJackpotsData(
        @Header("site") site: String
    ): Response<ResponseBody>

    /**
     * A list query is sent as one repeated parameter per element, e.g. ["A","B"] gives
     * productTypes=A&productTypes=B.
     */
    @GET("/product-info/v2/products")
    suspend fun getLotteryProductData(
        @Header("site") site: String,
        @Query("productTypes") productTypes: List<String>
    ): Response<ResponseBody>

    @GET("/personal-data-service/v2/customers/{customerNumber}/combined-data")
    suspend fun getPersonalData(
        @Path("customerNumber") customerNumber: String,
        @Header("authorization") authorizationHeader: String,
        @Header("deviceId") deviceId: String,
        @Header("site") site: String,
    ): Response<ResponseBody>

    @GET("ticket-history/v2/customers/{customerNumber}/tickets:winnings")
    suspend fun getWinningTickets(
        @Path("customerNumber") customerNumber: String,
        @Query("limit") limit: Int,
        @Query("includeUnknownWinnings") includeUnknownWinnings: Boolean,
        @Header("authorization") authorizationHeader: String,
        @Header("deviceId") deviceId: String,
    ): Response<ResponseBody>

    @GET("/customer-onboarding-service/v2/customers/{customerNumber}/achievement-challenge")
    suspend fun getAchievementChallenge(
        @Path("customerNumber") customerNumber: String,
        @Header("authorization") authorizationHeader: String,
        @Header("deviceId") deviceId: String,
        @Header("site") site: String,
    ): Response<ResponseBody>

    /**
     * Headers default to empty strings and the flag to false, so a caller can pass only the
     * channel id. The Void body means only the status is read.
     */
    @POST("airship/v2/channels/{channelId}:refresh")
    suspend fun refreshPushSettings(
        @Path("channelId") channelId: String,
        @Header("authorization") authorizationHeader: String = "",
        @Header("deviceId") deviceId: String = "",
        @Query("initAppPushProfile") initAppPushProfile: Boolean = false,
    ): retrofit2.Response<Void>

    @GET("v3/push-notification-profile/APPPUSH/{channelId}")
    suspend fun getPushSettings(
        @Path("channelId") channelId: String,
        @Header("authorization") authorizationHeader: String,
        @Header("deviceId") deviceId: String,
    ): Response<ResponseBody>

    @PATCH("v3/push-notification-profile/APPPUSH/{channelId}")
    suspend fun pushPushSettings(
        @Path("channelId") channelId: String,
        @Header("authorization") authorizationHeader: String,
        @Header("deviceId") deviceId: String,
        @Body pushPushSettings: PushSettings,
    ): Response<ResponseBody>
}
