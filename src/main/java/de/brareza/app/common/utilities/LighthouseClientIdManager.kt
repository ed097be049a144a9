/*
 * Returns a stored client ID, creating and saving a random UUID the first time one is needed.
 */
package de.brareza.app.common.utilities

import java.util.UUID
import javax.inject.Inject

class LighthouseClientIdManager @Inject constructor(private val accountService: AccountService) {

        fun getOrCreateLighthouseClientId(): String {
            val existingId = accountService.getLighthouseClientId()
            // The stored text "false" is treated like an absent ID and replaced.
            return if (!existingId.isNullOrEmpty() && existingId != "false") {
                existingId
            } else {
                val newId = generateLighthouseClientId()
                accountService.saveLighthouseClientId(newId)
                newId
            }
        }

        private fun generateLighthouseClientId(): String {
            return UUID.randomUUID().toString()
        }
}
