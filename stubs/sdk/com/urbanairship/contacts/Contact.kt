// Stand-in for the push service SDK's contact (com.urbanairship, not served by the registry): the named
// user, only taken while contacts are enabled.
package com.urbanairship.contacts

import com.urbanairship.PrivacyManager

class Contact(private val privacyManager: PrivacyManager) {

    @Volatile
    var namedUserId: String? = null
        private set

    fun identify(externalId: String) {
        if (privacyManager.isEnabled(PrivacyManager.Feature.CONTACTS)) namedUserId = externalId
    }
}
