// Stand-in for the push service SDK's core entry point (com.urbanairship, not served by the registry):
// takeOff builds one in-process instance whose channel, push manager, contact, analytics and privacy
// manager keep their state in memory; only the channel id is kept in shared preferences, as a device would.
package com.urbanairship

import android.app.Application
import android.content.Context
import com.urbanairship.analytics.Analytics
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import com.urbanairship.push.PushManager
import java.util.UUID

class UAirship private constructor(context: Context, val airshipConfigOptions: AirshipConfigOptions) {

    val privacyManager = PrivacyManager(airshipConfigOptions.enabledFeatures)
    val channel = AirshipChannel(channelId(context), privacyManager)
    val pushManager = PushManager()
    val contact = Contact(privacyManager)
    val analytics = Analytics(privacyManager)

    fun interface OnReadyCallback {
        fun onAirshipReady(airship: UAirship)
    }

    companion object {
        private var instance: UAirship? = null
        private val waiting = mutableListOf<OnReadyCallback>()

        /**
         * Creates the instance (channel creation is immediate), then answers the ready callback and every
         * [shared] block that waited for it. A later takeOff (a new Application) starts a fresh instance.
         */
        @JvmStatic
        fun takeOff(application: Application, options: AirshipConfigOptions, readyCallback: OnReadyCallback?) {
            // Every call builds a new instance; the SDK ignores any takeOff after the first.
            val airship = UAirship(application, options)
            val pending = synchronized(this) {
                instance = airship
                waiting.toList().also { waiting.clear() }
            }
            readyCallback?.onAirshipReady(airship)
            pending.forEach { it.onAirshipReady(airship) }
        }

        /** Runs the block now if takeOff has happened, else once it does. */
        @JvmStatic
        fun shared(callback: OnReadyCallback) {
            val airship = synchronized(this) {
                if (instance == null) waiting.add(callback)
                instance
            }
            airship?.let { callback.onAirshipReady(it) }
        }

        private fun channelId(context: Context): String {
            val preferences = context.getSharedPreferences("com.urbanairship.channel", Context.MODE_PRIVATE)
            return preferences.getString("channel_id", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("channel_id", it).apply() }
        }
    }
}
