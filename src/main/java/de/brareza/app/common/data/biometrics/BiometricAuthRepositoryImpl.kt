/*
 * Shows an AndroidX `BiometricPrompt` that accepts device credentials or weak biometrics, and
 * translates its outcomes into `BiometricCallback` calls. Every outcome is delivered on a private
 * single-thread executor, not the main thread, so UI work in the callback needs a thread switch. A
 * shared counter tracks failed attempts and is reset only on success. `isUserBlocked` reads that
 * counter. `isBiometricAvailable` checks the same authenticator set that the prompt uses.
 */
package de.brareza.app.common.data.biometrics

import android.content.Context

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import de.brareza.app.R
import de.brareza.app.common.ui.theme.getStrings

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import javax.inject.Inject

import timber.log.Timber

class BiometricAuthRepositoryImpl
    @Inject
    constructor() : BiometricAuthRepository {
        // A new prompt is created on each `biometricsAuthenticate` call, replacing the one held
        // before.
        private var biometricPrompt: BiometricPrompt? = null

        // All prompt callbacks run on this one background thread, one after another.
        private val executor: Executor = Executors.newSingleThreadExecutor()

        // Counts only `onAuthenticationFailed` calls; errors and cancels leave it unchanged. It
        // lives as long as this instance.
        var countMaxTimeFailure = 0

        override fun biometricsAuthenticate(
            activity: FragmentActivity,
            callback: BiometricCallback,
        ) {
            biometricPrompt =
                BiometricPrompt(
                    activity,
                    executor,
                    object : BiometricPrompt.AuthenticationCallback() {
                        override fun onAuthenticationError(
                            @BiometricPrompt.AuthenticationError errorCode: Int,
                            errString: CharSequence,
                        ) {
                            Timber.i("AuthenticationCallback onAuthenticationError: $errorCode")
                            // User cancel and the negative button become `onFailure(true)`. Every
                            // other code, lockouts included, becomes `onError` with the system
                            // message.
                            when (errorCode) {
                                BiometricPrompt.ERROR_HW_NOT_PRESENT,
                                BiometricPrompt.ERROR_LOCKOUT,
                                -> callback.onError(errString.toString())
                                BiometricPrompt.ERROR_USER_CANCELED,
                                -> callback.onFailure(true)
                                BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                                -> callback.onFailure(true)
                                BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
                                -> callback.onError(errString.toString())

                                else -> callback.onError(errString.toString())
                            }
                        }

                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            super.onAuthenticationSucceeded(result)
                            Timber.i("AuthenticationCallback onAuthenticationSucceeded")
                            callback.onSuccess()
                            // Runs after the callback, so the callback still sees the old count.
                            countMaxTimeFailure = 0
                        }

                        override fun onAuthenticationFailed() {
                            Timber.i("AuthenticationCallback onAuthenticationFailed")
                            // The default `false` marks a rejected attempt rather than a cancel,
                            // and the counter then grows.
                            callback.onFailure()
                            countMaxTimeFailure += 1
                            Timber.i("* countMaxTimeFailure $countMaxTimeFailure")
                        }
                    },
                )

            // The app name and the localized title are joined with no separator. No negative
            // button text is set, because AndroidX rejects one when device credentials are
            // allowed.
            val promptInfo =
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(
                        "${activity.getString(R.string.app_name)}" +
                            "${getStrings()["biometric.dialog.title"]}",
                    )
                    .setConfirmationRequired(false)
                    .setAllowedAuthenticators(
                        BiometricManager.Authenticators.DEVICE_CREDENTIAL or
                            BiometricManager.Authenticators.BIOMETRIC_WEAK,
                    )
                    .build()

            biometricPrompt?.authenticate(promptInfo)
        }

        override fun isBiometricAvailable(context: Context): Boolean {
            val biometricManager = BiometricManager.from(context)
            // Only `BIOMETRIC_SUCCESS` yields true. The other branches just group the reasons, and
            // all of them return false.
            return when (
                biometricManager.canAuthenticate(
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL or
                        BiometricManager.Authenticators.BIOMETRIC_WEAK,
                )
            ) {
                BiometricManager.BIOMETRIC_SUCCESS -> true
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
                -> false
                BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED,
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED,
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN,
                -> false
                else -> false
            }
        }

        override fun isUserBlocked(): Boolean {
            // True from the fifth failed attempt on. For example, 4 failures give false and 5 give
            // true.
            return countMaxTimeFailure > 4
        }
    }
