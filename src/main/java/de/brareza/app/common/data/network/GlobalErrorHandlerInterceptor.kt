/*
 * Turns network exceptions thrown by the rest of the OkHttp chain into synthetic JSON error
 * responses, so callers receive an unsuccessful HTTP response instead of an exception. intercept
 * catches the failure, logs it wrapped in ApiClientException, and picks a status code and error
 * key by exception type. It hands those to createFakeErrorResponse, which builds the body and asks
 * resolveHttpStatusMessage for the reason phrase. Exceptions that are not IOExceptions are
 * rethrown.
 */
package de.brareza.app.common.data.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class GlobalErrorHandlerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        try {
            // A real response of any status, including 4xx and 5xx, is returned untouched; only
            // thrown exceptions reach the catch.
            return chain.proceed(request)

        } catch (e: Exception) {
            val exception = ApiClientException(
                "GlobalErrorHandlerInterceptor: Exception during network call for ${request.url}: ${e.message}",
                e
            ).also {
                Timber.w(it)
            }

            // Order matters here: UnknownHostException and SocketTimeoutException are both
            // IOExceptions, so they must be matched before the generic IOException branch or they
            // would get NETWORK_IO_ERROR.
            val fakeResponse = when (e) {
                is UnknownHostException -> {
                    createFakeErrorResponse(
                        request = request,
                        httpStatusCode = HttpURLConnection.HTTP_UNAVAILABLE,
                        errorCode = "NO_INTERNET",
                        errorMessage = "No internet connection. Please check your network."
                    )
                }

                is SocketTimeoutException -> {
                    createFakeErrorResponse(
                        request = request,
                        httpStatusCode = HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
                        errorCode = "TIMEOUT",
                        errorMessage = "The connection timed out. Please try again."
                    )
                }

                is IOException -> {
                    // SSLHandshakeException maps to 502, and every other IOException maps to 500
                    // with the exception message appended.
                    when (e) {
                        is SSLHandshakeException -> {
                            createFakeErrorResponse(
                                request = request,
                                httpStatusCode = HttpURLConnection.HTTP_BAD_GATEWAY,
                                errorCode = "SSL_ERROR",
                                errorMessage = "A secure connection could not be established."
                            )
                        }

                        else -> {
                            createFakeErrorResponse(
                                request = request,
                                httpStatusCode = HttpURLConnection.HTTP_INTERNAL_ERROR,
                                errorCode = "NETWORK_IO_ERROR",
                                errorMessage = "A network error occurred: ${e.message}"
                            )
                        }
                    }
                }

                else -> {
                    Timber.e(
                        exception,
                        "Unhandled exception type: ${e.javaClass.simpleName}. Rethrowing."
                    )
                    // The rethrown value is the wrapper, which carries the original as its cause.
                    throw exception
                }
            }

            return fakeResponse
        }
    }

    private fun createFakeErrorResponse(
        request: Request,
        httpStatusCode: Int,
        errorCode: String,
        errorMessage: String
    ): Response {
        // One error object is reused as mainError and as the single allErrors entry, so a timeout
        // yields {"mainError":{"errorKey":"TIMEOUT",...},"allErrors":[{...same...}]}.
        val errorJsonObject = JSONObject().apply {
            put("errorKey", errorCode)
            put("errorDescription", errorMessage)
        }

        val allErrorsJsonArray = JSONArray().apply { put(errorJsonObject) }

        val responseJson = JSONObject().apply {
            put("mainError", errorJsonObject)
            put("allErrors", allErrorsJsonArray)
        }
        val responseBody = responseJson.toString().toResponseBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )

        // The protocol is fixed to HTTP_2 whatever the real connection used. The builder requires
        // request, protocol, code and message to be set, or build throws.
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_2)
            .code(httpStatusCode)
            .message(resolveHttpStatusMessage(httpStatusCode, errorMessage))
            .body(responseBody)
            .header("Content-Type", "application/json")
            .build()
    }

    /**
     * Maps the four codes intercept uses to their standard reason phrases; any other code gets the
     * supplied message.
     */
    private fun resolveHttpStatusMessage(httpStatusCode: Int, defaultMessage: String): String {
        return when (httpStatusCode) {
            HttpURLConnection.HTTP_UNAVAILABLE -> "Service Unavailable"
            HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> "Gateway Timeout"
            HttpURLConnection.HTTP_BAD_GATEWAY -> "Bad Gateway"
            HttpURLConnection.HTTP_INTERNAL_ERROR -> "Internal Server Error"
            else -> defaultMessage
        }
    }
}
