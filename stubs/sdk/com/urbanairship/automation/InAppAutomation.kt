// Stand-in for the push service SDK's in-app automation (com.urbanairship, not served by the registry): the
// in-app messaging settings; no in-app messages reach this machine.
package com.urbanairship.automation

class InAppAutomation private constructor() {

    val inAppMessaging = InAppMessaging()

    class InAppMessaging {
        /** Seconds to wait between two in-app messages. */
        @Volatile
        var displayInterval: Long = 0
    }

    companion object {
        private val instance = InAppAutomation()

        @JvmStatic
        fun shared(): InAppAutomation = instance
    }
}
