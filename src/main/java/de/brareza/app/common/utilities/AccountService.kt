/*
 * Keeps login credentials, tokens, customer number, session id, remember-me flag and a client id
 * in the injected obscured preferences, each under its own key from PreferencesConstants. Store
 * methods write through an editor and apply it. Load methods read the same key back, giving null
 * for a missing string and false for a missing remember-me flag. logoutUser clears only part of
 * this state.
 */
package de.brareza.app.common.utilities

import de.brareza.app.common.constants.PreferencesConstants
import javax.inject.Inject

/**
 * A utility class that can store, load and delete credentials.
 */
class AccountService
    @Inject
    constructor(
        private val preferences: ObscuredSharedPreferences,
    ) {
        fun storeCredentials(
            user: String?,
            password: String?,
            deviceId: String?,
        ) {
            // All three values go through one editor and a single apply(), so they are written
            // together rather than in three separate edits.
            preferences
                .edit()
                .putString(PreferencesConstants().userKey, user)
                .putString(PreferencesConstants().passwordKey, password)
                .putString(PreferencesConstants().deviceIdKey, deviceId)
                .apply()
        }

        fun storeRememberMe(rememberMe: Boolean) {
            preferences.edit().putBoolean(PreferencesConstants().rememberMeKey, rememberMe).apply()
        }

        // Defaults to false, so a device that never stored the flag behaves as if remember-me was
        // off.
        fun loadRememberMe(): Boolean = preferences.getBoolean(PreferencesConstants().rememberMeKey, false)

        fun loadUsername(): String? = preferences.getString(PreferencesConstants().userKey, null)

        fun loadPassword(): String? = preferences.getString(PreferencesConstants().passwordKey, null)

        fun loadDeviceId(): String? = preferences.getString(PreferencesConstants().deviceIdKey, null)

        fun storeAccessToken(accessToken: String?) {
            preferences.edit().putString(PreferencesConstants().accessTokenKey, accessToken).apply()
        }

        fun loadAccessToken(): String? = preferences.getString(PreferencesConstants().accessTokenKey, null)

        fun storeRefreshToken(refreshToken: String?) {
            preferences.edit().putString(PreferencesConstants().refreshTokenKey, refreshToken).apply()
        }

        fun loadRefreshToken(): String? = preferences.getString(PreferencesConstants().refreshTokenKey, null)

        fun loadCustomerNumber(): String? = preferences.getString(PreferencesConstants().customerNumberKey, null)

        // Each key is removed with its own editor and apply(). The remember-me flag, device id,
        // session id and client id stay in place, so loadRememberMe and loadDeviceId still return
        // their stored values after logout.
        fun logoutUser() {
            preferences.edit().remove(PreferencesConstants().accessTokenKey).apply()
            preferences.edit().remove(PreferencesConstants().refreshTokenKey).apply()
            preferences.edit().remove(PreferencesConstants().customerNumberKey).apply()
            preferences.edit().remove(PreferencesConstants().userKey).apply()
            preferences.edit().remove(PreferencesConstants().passwordKey).apply()
        }

        fun storeCustomerNumber(customerNumber: String?) {
            preferences.edit().putString(PreferencesConstants().customerNumberKey, customerNumber).apply()
        }

        fun saveSessionId(sessionId: String) {
            preferences.edit().putString(PreferencesConstants().sessionId, sessionId).apply()
        }

        fun getSessionId(): String? = preferences.getString(PreferencesConstants().sessionId, null)

        fun saveLighthouseClientId(clientId: String) {
            preferences.edit().putString(PreferencesConstants().lighthouseClientId, clientId).apply()
        }

        fun getLighthouseClientId(): String? = preferences.getString(PreferencesConstants().lighthouseClientId, null)

        fun removeSessionId() {
            // Clears the session id by writing null under its key rather than calling remove() as
            // logoutUser does.
            preferences.edit().putString(PreferencesConstants().sessionId, null).apply()
        }
    }
