/*
 * Declares a device id lookup plus suspending calls that fetch an access token or log in, with
 * username and password or with a refresh token.
 */
package de.brareza.app.common.data.network

import de.brareza.app.common.domain.Login

interface ApiRepository {

    fun getDeviceId(): String

    suspend fun getAccessToken(): String

    suspend fun loginWithUsernamePassword(username: String, password: String, deviceId: String): ApiResult<Login>

    suspend fun loginWithRefreshToken(refreshToken: String): ApiResult<Login>
}
