/*
 * An OkHttp interceptor logs each request's method, uppercased with Locale.ROOT, and its full URL
 * at info level through Timber, then forwards the request unchanged.
 */
package de.brareza.app.common.data.network

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class UrlLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Timber.i(
            "OkHttpUrlLogger: Requesting: %s %s",
            request.method.uppercase(Locale.ROOT),
            request.url
        )
        return chain.proceed(request)
    }
}
