/*
 * Builds Retrofit services for three API interfaces against one base URL read from resources. Each
 * service gets its own OkHttpClient, whose first interceptor adds headers before the shared URL
 * logging and error handling interceptors run. Checker requests receive only the content type
 * header, while other services receive every non-empty RequestHeader value. Helpers Base64-encode
 * client credentials and check a JWT's exp claim with a ten second margin. Any failure while
 * building a client is wrapped in ApiClientException, logged and rethrown.
 */
package de.brareza.app.common.data.network

import android.content.Context
import android.util.Base64
import com.google.gson.GsonBuilder
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.R
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.BuildInformation
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.common.utilities.JwtUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class ApiClient @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceChecker: DeviceChecking,
    private val buildInformation: BuildInformation,
    private val accountService: AccountService,
    private val generalUtilities: GeneralUtilities,
) {

    companion object {
        const val TIMEOUT_IN_SECONDS = 30
        const val TEN_SECONDS = 10L
        const val ONE_SECOND_IN_MILLIS = 1000
    }

    /**
     * Read once at construction and used as the base URL for every service built here.
     */
    private val baseURL = context.getString(R.string.host_de_api)
    /**
     * Each interceptor instance is shared by every client this object builds, so any state it
     * keeps spans all services.
     */
    private val urlLoggingInterceptor = UrlLoggingInterceptor()
    private val globalErrorHandlerInterceptor = GlobalErrorHandlerInterceptor()

    /**
     * Joins id and secret with a colon before encoding; for example, "a" and "b" become "a:b",
     * which encodes to "YTpi".
     */
    fun encodeKeys(clientId: String, clientSecret: String): String {
        val keys = "$clientId:$clientSecret"
        val encodedKeys = Base64.encode(keys.toByteArray(), Base64.DEFAULT)
        // Base64.DEFAULT inserts line breaks and a trailing newline, so whitespace is stripped to
        // keep the result on one line for use in a header.
        return String(encodedKeys, Charsets.UTF_8).trim().replace(" ", "").replace("\\s".toRegex(), "")
    }

    /**
     * Reads exp from the decoded payload as epoch seconds. A decode failure, a parse failure or a
     * missing exp all return false.
     */
    fun isTokenValid(token: String) : Boolean {
        try {
            val decodedToken = JwtUtils.decodeTokenInJWT(token)
            val tokenExpirationTime = JSONObject(decodedToken).getLong("exp")
            val currentTime = System.currentTimeMillis() / ONE_SECOND_IN_MILLIS //to seconds
            // With exp 1000, a current time of 990 gives 990 >= 990 and returns false, while 989
            // still counts as valid.
            if (currentTime >= tokenExpirationTime - TEN_SECONDS) {
                Timber.i("Token expired or will expire in less than 10 seconds")
                return false
            }
            Timber.i("Token is still valid.")
            return true
        } catch (e: Exception) {
            Timber.e(e, "Session - could not decode access token")
            return false
        }
    }

    /**
     * Nothing is cached, so each call creates a new Retrofit instance and a new OkHttpClient.
     */
    fun getMainService(): ApiService {
        return buildHttpClient(ApiService::class.java)
    }

    fun getCheckerService(): CheckerApiService {
        return buildHttpClient(CheckerApiService::class.java)
    }

    fun getLighthouseService(): LighthouseApiService {
        return buildHttpClient(LighthouseApiService::class.java)
    }


    private fun <T> buildHttpClient(service: Class<T>): T {
        // Lenient Gson accepts slightly malformed JSON instead of failing the conversion.
        val gson = GsonBuilder().setLenient().create()
        return try {
            Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(buildHttpOkClient(service))
                .build()
                .create(service)
        } catch (apiClientException: ApiClientException) {
            throw apiClientException
        } catch (runtimeException: RuntimeException) {
            val exception = ApiClientException("Cannot create Retrofit", runtimeException)
            Timber.e(exception)
            throw exception
        }
    }

    private fun <T> buildHttpOkClient(service: Class<T>): OkHttpClient {
        return try {
            // Interceptors run in the order they are added: headers first, then URL logging, then
            // error handling. Connect, read and write timeouts are each 30 seconds.
            OkHttpClientProvider(generalUtilities)
                .provideOkHttpClient()
                .addInterceptor(object : Interceptor {
                    // intercept is called before every request is sent
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request: Request = requestHeaders(chain, service)
                        return chain.proceed(request)
                    }
                })
                .addInterceptor(urlLoggingInterceptor)
                .addInterceptor(globalErrorHandlerInterceptor)
                .connectTimeout(TIMEOUT_IN_SECONDS.toLong(), TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_IN_SECONDS.toLong(), TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_IN_SECONDS.toLong(), TimeUnit.SECONDS)
                .build()
        } catch (runtimeException: RuntimeException) {
            val exception = ApiClientException("Cannot create OKHttpClient", runtimeException)
            Timber.e(exception)
            throw exception
        }
    }

    @Suppress("SameReturnValue")
    private fun <T> requestHeaders(chain: Interceptor.Chain, service: Class<T>): Request {

        // Checker Service requests only carry the content type header
        if (service == CheckerApiService::class.java) {
            return chain.request().newBuilder()
                .addHeader(RequestHeader.CONTENT_TYPE.key,
                    RequestHeader.CONTENT_TYPE.getValue(
                        accountService,
                        buildInformation,
                        deviceChecker,
                        generalUtilities
                    )
                )
                .build()
        }
        // Every header value is computed anew from the injected helpers each time a request is
        // sent.
        val req = chain.request()
        val requestBuilder = req.newBuilder()

        RequestHeader.values().forEach { requestHeader ->
            val headerValue = requestHeader.getValue(
                accountService,
                buildInformation,
                deviceChecker,
                generalUtilities
            )
            // Empty values are skipped, so no blank header is ever sent.
            if (headerValue.isNotEmpty()) {
                requestBuilder.addHeader(requestHeader.key, headerValue)
            }
        }
        return requestBuilder.build()
    }
}
