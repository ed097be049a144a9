/*
 * Tracks when a session started and clears the session cookies and session ID held by
 * AccountService.
 */
package de.brareza.app.common.utilities

import android.webkit.CookieManager
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

class SessionManager (private var sessionStart: Instant = Instant.now(), private val accountService: AccountService) {

    fun isOldSession(): Boolean {
        // A session is old only after more than 1800 seconds (30 minutes).
        return sessionStart.until(Instant.now(), ChronoUnit.SECONDS) > 1800L
    }

    fun resetSessionStart(){
        sessionStart = Instant.now()
    }

    fun removeSessionCookiesAndResetSessionId() {
        CookieManager.getInstance().removeSessionCookies(null)
        accountService.removeSessionId()
        // The ID is read back after removal, and a new UUID is saved only if none remains.
        val currentSessionId = accountService.getSessionId()
        if (currentSessionId.isNullOrEmpty()){
            val newSessionId = UUID.randomUUID().toString()
            accountService.saveSessionId(newSessionId)
        }
    }
}
