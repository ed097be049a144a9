// Stand-in for the feature-flag client SDK's configuration (io.getunleash.android, not served by the
// registry): where the toggles are fetched, with which client key, and how often.
package io.getunleash.android

class UnleashConfig(
    val appName: String,
    val proxyUrl: String,
    val clientKey: String,
    val pollingIntervalMillis: Long,
    val metricsIntervalMillis: Long,
) {
    class Builder(private val appName: String) {
        private var proxyUrl = ""
        private var clientKey = ""
        private var pollingInterval = 60_000L
        private var metricsInterval = 60_000L

        val pollingStrategy = Interval { pollingInterval = it }
        val metricsStrategy = Interval { metricsInterval = it }

        fun proxyUrl(url: String) = apply { proxyUrl = url }

        fun clientKey(key: String) = apply { clientKey = key }

        fun build() = UnleashConfig(appName, proxyUrl, clientKey, pollingInterval, metricsInterval)

        inner class Interval(private val set: (Long) -> Unit) {
            fun interval(millis: Long): Builder {
                set(millis)
                return this@Builder
            }
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(appName: String) = Builder(appName)
    }
}
