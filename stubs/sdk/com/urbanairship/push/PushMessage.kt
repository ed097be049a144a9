// Stand-in for the push service SDK's push message (com.urbanairship, not served by the registry): the push
// payload a notification's intent carries as the bundle extra "com.urbanairship.push_bundle"; its actions are
// the JSON object under "com.urbanairship.actions" (e.g. {"^d":"<deep link>"}).
package com.urbanairship.push

import android.content.Intent
import android.os.Bundle
import com.urbanairship.actions.ActionValue
import org.json.JSONObject

class PushMessage(private val pushBundle: Bundle) {

    val actions: Map<String, ActionValue>
        get() {
            val json = pushBundle.getString(EXTRA_ACTIONS) ?: return emptyMap()
            // Bad JSON throws here; the SDK logs it and returns no actions.
            val actions = JSONObject(json)
            return actions.keys().asSequence().associateWith { ActionValue(actions.opt(it)) }
        }

    companion object {
        const val EXTRA_PUSH_MESSAGE_BUNDLE = "com.urbanairship.push_bundle"
        const val EXTRA_ACTIONS = "com.urbanairship.actions"

        /** The push message of an intent opened from a notification, or null for any other intent. */
        @JvmStatic
        fun fromIntent(intent: Intent?): PushMessage? =
            intent?.getBundleExtra(EXTRA_PUSH_MESSAGE_BUNDLE)?.let { PushMessage(it) }
    }
}
