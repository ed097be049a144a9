package de.brareza.app.common.data.unleash

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import de.brareza.app.R
import de.brareza.app.common.constants.UnleashConstants

import io.getunleash.android.DefaultUnleash
import io.getunleash.android.Unleash
import io.getunleash.android.UnleashConfig
import io.getunleash.android.events.UnleashReadyListener

import javax.inject.Inject

class UnleashRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : UnleashRepository {

    private fun getUnleashApiKey(): String =
        "<UNLEASH_CLIENT_KEY>"

    /**
     * Each call builds and starts a new client; onReady receives that instance only once the ready
     * listener fires, so flags are not read before the first fetch.
     */
    override fun initializeUnleash(onReady: (Unleash) -> Unit) {
        val unleash = DefaultUnleash(context, createUnleashConfigOptions())
        unleash.start(listOf(object : UnleashReadyListener {
            override fun onReady() {
                onReady.invoke(unleash)
            }
        }))
    }

    override fun createUnleashConfigOptions(): UnleashConfig {
        // The package name serves as the app name, and the proxy URL is the API host string plus
        // v1/features (the host string ends with a slash). Both intervals are in milliseconds: 60000 is one minute between polls and
        // between metric reports.
        return UnleashConfig.newBuilder(context.packageName)
            .proxyUrl(context.getString(R.string.host_de_api)+"v1/features")
            .clientKey(getUnleashApiKey())
            .pollingStrategy.interval(UnleashConstants.UNLEASH_POLLING)
            .metricsStrategy.interval(60000L) // collect metrics every minute
            .build()
    }
}
