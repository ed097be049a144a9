// Stand-in for the feature-flag client SDK (io.getunleash.android, not served by the registry): on start it
// fetches the toggles with GET <proxyUrl>, header "Authorization: <clientKey>", answer
// {"toggles":[{"name":"..","enabled":true,"variant":{"name":"..","enabled":true,"payload":{"type":"string","value":".."}}}]},
// and again every polling interval; isEnabled/getVariant answer from the last fetch. No metrics are sent.
package io.getunleash.android

import android.content.Context
import android.util.Log
import io.getunleash.android.data.Payload
import io.getunleash.android.data.Variant
import io.getunleash.android.events.UnleashReadyListener
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class DefaultUnleash(
    @Suppress("UNUSED_PARAMETER") androidContext: Context,
    private val unleashConfig: UnleashConfig,
) : Unleash {

    private val disabledVariant = Variant("disabled")

    @Volatile
    private var toggles: Map<String, Pair<Boolean, Variant>>? = null

    private val poller = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "unleash-poller").apply { isDaemon = true }
    }

    override fun start(eventListeners: List<UnleashReadyListener>) {
        poller.scheduleWithFixedDelay({
            val wasReady = isReady()
            try {
                toggles = fetchToggles()
            } catch (e: Exception) {
                Log.w("Unleash", "Fetching toggles from ${unleashConfig.proxyUrl} failed: $e")
            }
            if (!wasReady && isReady()) eventListeners.forEach { it.onReady() }
        }, 0, unleashConfig.pollingIntervalMillis, TimeUnit.MILLISECONDS)
    }

    override fun isReady(): Boolean = toggles != null

    override fun isEnabled(toggleName: String): Boolean = toggles?.get(toggleName)?.first ?: false

    override fun getVariant(toggleName: String): Variant = toggles?.get(toggleName)?.second ?: disabledVariant

    private fun fetchToggles(): Map<String, Pair<Boolean, Variant>> {
        val connection = URL(unleashConfig.proxyUrl).openConnection() as HttpURLConnection
        try {
            connection.setRequestProperty("Authorization", unleashConfig.clientKey)
            connection.setRequestProperty("Accept", "application/json")
            // Unlike the SDK's client, no ETag is sent, so every poll downloads the full list; any
            // status other than 200 throws, and the previous toggles stay in place.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("HTTP ${connection.responseCode}")
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val list = JSONObject(body).getJSONArray("toggles")
            return (0 until list.length()).associate { index ->
                val toggle = list.getJSONObject(index)
                toggle.getString("name") to (toggle.optBoolean("enabled") to parseVariant(toggle.optJSONObject("variant")))
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun parseVariant(json: JSONObject?): Variant {
        if (json == null) return disabledVariant
        val payload = json.optJSONObject("payload")?.let { Payload(it.optString("type"), it.optString("value")) }
        return Variant(json.optString("name", "disabled"), json.optBoolean("enabled"), payload)
    }
}
