package de.brareza.app.common.data.network

import com.google.gson.Gson
import de.brareza.app.common.constants.KeysConstants
import de.brareza.app.common.data.GeneralLoginRepository
import de.brareza.app.common.data.entities.LoginResponse
import de.brareza.app.common.domain.Login
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.webview.ui.view.exceptions.LoginException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Repository that uses the API and [ApiService] to retrieve data.
 */
class ApiRepositoryImpl @Inject constructor(
    private val services: ApiService,
    private val accountService: AccountService,
    private val apiClient: ApiClient,
    private val generalLoginRepository: GeneralLoginRepository
) : ApiRepository {


    companion object {
        /**
         * These strings are sent as the grant type for the password and refresh-token logins.
         */
        const val grantTypePassword = "password"
        const val grantTypeRefreshToken = "refresh_token"
    }


    /**
     * @param username: username of the user to connect to API.
     * @param password: password required to connect to the API.
     * @param deviceId: DeviceId of the mobile.
     * This function makes a call to the API using username and password as constraint information.
     * And returned login will be used to check for access and getting tokens to make API call.
     */
    override suspend fun loginWithUsernamePassword(
        username: String,
        password: String,
        deviceId: String
    ): ApiResult<Login> = withContext(Dispatchers.Main) {

        try {
            // The header is built on every call from KeysConstants, not cached.
            val allAuthHeader = createBasicAuthTokenHeader()

            val response =
                services.loginWithUsernamePassword(
                    username,
                    password,
                    grantTypePassword,
                    allAuthHeader,
                    deviceId
                )

            if(response.isSuccessful) {
                val json = response.body()?.string()
                val loginResponse = Gson().fromJson(json, LoginResponse::class.java)
                Timber.i("Login response received")
                // Gson returns null for a null or empty body, in which case reading access_token
                // throws NullPointerException, which the catch below turns into an Error result.
                val login = Login(loginResponse.access_token, loginResponse.refresh_token)
                ApiResult.Success(login)
            }else {
                // A non-2xx response becomes an Error carrying only the HTTP status message; the
                // error body is not read.
                ApiResult.Error(Exception(response.message()))
            }
        } catch (exception: Exception) {
            ApiResult.Error(exception)
        }

    }

    /**
     * @param refreshToken: an alternative to enter the platform if the user has expired token
     */
    override suspend fun loginWithRefreshToken(refreshToken: String): ApiResult<Login> {
        return withContext(Dispatchers.Main) {
            try {
                val allAuthHeader = createBasicAuthTokenHeader()
                // The device id comes from storage here, whereas the password login receives it
                // from its caller.
                val deviceId = accountService.loadDeviceId().orEmpty()
                val response = services.loginWithRefreshToken(
                    grantTypeRefreshToken,
                    refreshToken,
                    allAuthHeader,
                    deviceId
                )
                if (response.isSuccessful) {
                    val json = response.body()?.string()
                    val loginResponse = Gson().fromJson(json, LoginResponse::class.java)
                    Timber.i("Login response received")
                    val login = Login(loginResponse.access_token, loginResponse.refresh_token)
                    ApiResult.Success(login)
                } else {
                    ApiResult.Error(Exception(response.message()))
                }
            } catch (exception: Exception) {
                ApiResult.Error(exception)
            }
        }
    }

    /**
     * returns the deviceId of current logged in device
     */
    override fun getDeviceId(): String {
        return accountService.loadDeviceId().orEmpty()
    }


    /**
     * Since the variable @param accessToken has expiration time we have three cases:
     *      * if accessToken is valid return it
     *      * if it is not valid we try to refresh the accessToken using refreshToken.
     *      * in case refreshToken is invalid or expired, then will try to login with username and password
     * **/
    override suspend fun getAccessToken(): String {
        // An empty or null stored access token skips straight to the refresh step without calling
        // isTokenValid.
        val accessToken = accountService.loadAccessToken()
        if (!accessToken.isNullOrEmpty() && apiClient.isTokenValid(accessToken)) {
            return accessToken
        }

        // The refresh token is only tried when it is non-empty and isTokenValid accepts it;
        // otherwise the stored username and password are used.
        val refreshToken = accountService.loadRefreshToken()
        if (!refreshToken.isNullOrEmpty() && apiClient.isTokenValid(refreshToken)) {
            // A failed refresh is logged and not rethrown, so execution falls through to the
            // username and password login.
            when(val result = relogin(refreshToken)){
                is ApiResult.Success->{ return result.data }
                is ApiResult.Error -> { Timber.e(result.exception, "Relogin with refresh token failed") }
            }
        }

        val username = accountService.loadUsername()
        val password = accountService.loadPassword()
        val deviceId = accountService.loadDeviceId()
        // This last step either returns a new access token or throws LoginException, so
        // getAccessToken never returns an empty fallback.
        return relogin(username, password, deviceId)
    }


    /**
     * Returns the Basic auth header built from the encoded clientId and secret key.
     */
    private fun createBasicAuthTokenHeader(): String {
        val clientId: String = KeysConstants().CLIENT_ID
        val clientSecret: String = KeysConstants().CLIENT_SECRET

        val res = apiClient.encodeKeys(clientId, clientSecret)

        // The result has the form "Basic <encoded keys>", as expected by HTTP Basic
        // authentication.
        return "Basic " + res
    }


    private suspend fun relogin(username: String?, password: String?, deviceId: String?): String {

        // Both credentials must be non-empty; otherwise no network call is made and LoginException
        // is thrown.
        if(username.isNullOrEmpty() || password.isNullOrEmpty()) {
            throw LoginException("relogin attempt - username or password is empty")
        }

        when (val result = loginWithUsernamePassword(username, password, deviceId.orEmpty())) {
            is ApiResult.Error -> {
                Timber.e("Login Error: unable to relogin with username and password ${result.exception.message}")
                throw LoginException(result.exception.message)
            }
            is ApiResult.Success -> {
                val accessToken = result.data.access_token
                // Both tokens are stored before getWinningTickets runs, so that call can read the
                // new access token from the store.
                accountService.storeAccessToken(accessToken)
                accountService.storeRefreshToken(result.data.refresh_token)
                generalLoginRepository.getWinningTickets()
                return accessToken
            }
        }
    }




    /**
     * @param refreshToken: an alternative to restore accessToken when it is expired.
     * If the refresh login fails, an error result is returned;
     * otherwise the fresh credentials are stored and the new access token is returned.
     */
    private suspend fun relogin(refreshToken: String): ApiResult<String> {
        return when (val result = loginWithRefreshToken(refreshToken)) {
            is ApiResult.Error -> {
                Timber.e("Login Error : unable to relogin with refresh token ${result.exception.message}")
                // The message is defaulted so the LoginException built below never carries a null
                // message.
                val exceptionMessage = result.exception.message ?: "Unknown login error"
                Timber.e(result.exception, "Login Error: $exceptionMessage")
                ApiResult.Error(LoginException(exceptionMessage))
            }
            is ApiResult.Success -> {
                val accessToken = result.data.access_token
                accountService.storeAccessToken(accessToken)
                accountService.storeRefreshToken(result.data.refresh_token)
                generalLoginRepository.getWinningTickets()
                ApiResult.Success(accessToken)
            }
        }
    }




}
