package de.brareza.app.common.data.network

import de.brareza.app.common.utilities.GeneralUtilities
import javax.inject.Inject
import okhttp3.OkHttpClient

/**
 * Supplies the OkHttp builder each service client starts from; ApiClient adds its interceptors
 * and timeouts on top.
 */
class OkHttpClientProvider @Inject constructor(
    private val generalUtilities: GeneralUtilities
) {
    /**
     * Returns a new builder on every call, so settings added for one client never reach another.
     */
    fun provideOkHttpClient(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }
}
