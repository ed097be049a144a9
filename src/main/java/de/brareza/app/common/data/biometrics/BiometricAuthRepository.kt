/*
 * Contract for checking whether device credentials or weak biometrics are usable, running an
 * authentication prompt and asking whether the user is blocked.
 */
package de.brareza.app.common.data.biometrics

import android.content.Context

import androidx.fragment.app.FragmentActivity

interface BiometricAuthRepository {
    fun isBiometricAvailable(context: Context): Boolean

    fun isUserBlocked(): Boolean

    fun biometricsAuthenticate(
        activity: FragmentActivity,
        callback: BiometricCallback,
    )
}
