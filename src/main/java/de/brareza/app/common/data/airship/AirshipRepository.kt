/*
 * Starts the Airship SDK with settings built from app resources, keeps the ready instance, and
 * hands the channel id to callers. `initializeAirship` calls `takeOff`. Its ready callback stores
 * the instance, runs the caller's callback, then calls any callback that `getChannelId` had to
 * park because the id was still null. `onAirshipReady` is a separate public step that configures a
 * ready instance: it attaches the notification listener, sets the in-app interval and writes the
 * version-code attribute.
 */
package de.brareza.app.common.data.airship

import android.app.Application

import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation

import de.brareza.app.BuildConfig
import de.brareza.app.R
import de.brareza.app.common.constants.Tipp24Constants
import de.brareza.app.common.ui.airship.listeners.AirshipNotificationListener

import timber.log.Timber

class AirshipRepository() {

    private var airship: UAirship? = null
    private var onChannelIdCallBack: ((channelId: String) -> Unit)? = null

    /**
     * The ready callback works in a fixed order. It stores the instance, then runs the caller's
     * callback, then delivers the channel id to any parked callback.
     */
    fun initializeAirship(context: Application, callback: UAirship.OnReadyCallback) {
        UAirship.takeOff(
            context,
            createAirshipConfigOptions(context),
            object : UAirship.OnReadyCallback {
                override fun onAirshipReady(airship: UAirship) {
                    this@AirshipRepository.airship = airship
                    callback.onAirshipReady(airship)
                    onChannelIdCallBack?.invoke(airship.channel.id)
                }
            },
        )
    }

    /**
     * If the channel id already exists, the callback runs at once. Otherwise it is kept in a
     * single field, replacing any earlier one, and runs only from the ready callback in
     * `initializeAirship`.
     */
    fun getChannelId(callback: (channelId: String) -> Unit) {
        UAirship.shared { airship ->
            if (airship.channel.id != null) {
                callback.invoke(airship.channel.id)
                return@shared
            }
            onChannelIdCallBack = callback
        }
    }

    /**
     * Starts from the defaults the app provides through `applyDefaultProperties`. It then
     * overrides the URL allow list, sets production mode, turns off the channel-creation delay and
     * sets the notification icon.
     */
    private fun createAirshipConfigOptions(context: Application): AirshipConfigOptions {
        val urlAllowListArray = getUrlAllowList(context)
        val options =
            AirshipConfigOptions.Builder()
                .applyDefaultProperties(context)
                .setUrlAllowList(*urlAllowListArray)
                .setInProduction(true)
                .setChannelCreationDelayEnabled(false)
                .setNotificationIcon(R.drawable.icon_notification)
                .build()
        return options
    }

    private fun getUrlAllowList(context: Application): Array<String> {
        val scheme: String = context.getString(R.string.app_scheme)
        // Allows every path under the configured web front end (its scheme and host).
        val host = context.getString(R.string.host_de) + "/*"
        val googlePlayStoreUrl = context.getString(R.string.google_play_store_url)
        val urlAllowListArray =
            arrayOf(
                "$scheme://*",
                host,
                googlePlayStoreUrl,
            )

        // The Tipp24 scheme additionally allows the tipp24.com host
        val urlAllowListArrayWithFallBack =
            if (scheme == Tipp24Constants().SCHEMA) {
                urlAllowListArray.plus(
                    host.replace("tipp24.de", "tipp24.com"),
                )
            } else {
                urlAllowListArray
            }
        return urlAllowListArrayWithFallBack
    }

    /**
     * Expects an instance that is already ready. The in-app step runs inside `UAirship.shared`, so
     * it takes effect once the SDK is ready.
     */
    fun onAirshipReady(airship: UAirship) {
        val notificationListener = AirshipNotificationListener()
        airship.pushManager.notificationListener = notificationListener
        UAirship.shared { airship ->
            val inAppAutomation = InAppAutomation.shared()
            inAppAutomation.inAppMessaging.displayInterval = 3
        }

        // Report the app's version code as a channel attribute
        airship.channel
            .editAttributes()
            .setAttribute("versioncode", BuildConfig.VERSION_CODE)
            .apply()

        // The logged id may be null if no channel exists yet.
        Timber.i("Airship: Channel-ID is %s", airship.channel.id)
    }
}
