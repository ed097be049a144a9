/*
 * Drives biometric unlock. requestBiometrics hands a callback to BiometricAuthRepository and turns
 * its success, failure or error into a BiometricViewState published on biometricsAuthenticate.
 * shouldShowBiometricDialog decides whether a prompt is needed at all. Both share
 * userHasCancelledOrBlocked and the top-level isMoreThanOneMinuteInBackground flag: a success
 * clears both, a cancelled failure sets the former, and either being true lets the next check ask
 * again. isBiometricsAvailable reports device support, mirrors it into
 * isPhoneBiometricSettingEnable and switches the stored opt-in off when support is gone.
 */
package de.brareza.app.common.ui.other.viewmodel

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import de.brareza.app.isMoreThanOneMinuteInBackground
import de.brareza.app.common.data.biometrics.BiometricAuthRepository
import de.brareza.app.common.data.biometrics.BiometricCallback
import de.brareza.app.common.ui.other.viewstate.BiometricViewState
import de.brareza.app.common.utilities.GeneralSharedPreferences

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

@HiltViewModel
class BiometricViewModel @Inject constructor(
    private val biometricAuthRepository: BiometricAuthRepository,
    private val generalSharedPreferences: GeneralSharedPreferences,
) : ViewModel() {
    /**
     * Null means no outcome has been set yet, either by a callback or by setBiometricState.
     */
    private val _biometricsAuthenticate = MutableStateFlow<BiometricViewState?>(null)
    val biometricsAuthenticate: StateFlow<BiometricViewState?> = _biometricsAuthenticate

    private val _isPhoneBiometricSettingEnable = MutableStateFlow(false)
    val isPhoneBiometricSettingEnable: StateFlow<Boolean> =
        _isPhoneBiometricSettingEnable

    /**
     * Kept only in memory for this ViewModel's lifetime. A cancelled failure sets it, a success
     * clears it, and shouldShowBiometricDialog reads it to force another prompt.
     */
    var userHasCancelledOrBlocked = false

    fun requestBiometrics(activity: FragmentActivity) {
        biometricAuthRepository.biometricsAuthenticate(
            activity,
            object : BiometricCallback {
                override fun onSuccess(result: String?) {
                    Timber.i("Biometrics Authenticate was success")
                    // Resets the global background flag, so the next shouldShowBiometricDialog
                    // does not prompt again just because of a long background stay.
                    isMoreThanOneMinuteInBackground = false
                    _biometricsAuthenticate.value = BiometricViewState.Success(result)
                    userHasCancelledOrBlocked = false
                }

                override fun onFailure(userHasCancelled: Boolean) {
                    Timber.i("Biometrics Authenticate failed and userHasCancelled $userHasCancelled")
                    _biometricsAuthenticate.value = BiometricViewState.Failure(userHasCancelled)
                    // A failure without a cancel writes false here, so only a user cancel keeps
                    // the next prompt forced.
                    userHasCancelledOrBlocked = userHasCancelled
                }

                override fun onError(error: String) {
                    Timber.i("Biometrics Authenticate got an error: $error")
                    // Errors leave userHasCancelledOrBlocked and the background flag unchanged.
                    _biometricsAuthenticate.value = BiometricViewState.Error(error)
                }
            },
        )
    }

    fun setBiometricState(state: BiometricViewState?) {
        Timber.i("setBiometricState: $state")
        // Passing null resets the outcome to the same "no result" state as at construction.
        _biometricsAuthenticate.value = state
    }

    fun isBiometricsAvailable(context: Context): Boolean {
        val biometricAvailable = biometricAuthRepository.isBiometricAvailable(context)
        _isPhoneBiometricSettingEnable.value = biometricAvailable
        // When the device can no longer authenticate, the stored opt-in is also written as false.
        if (!biometricAvailable) {
            setIsBiometricSetting(false)
        }
        return biometricAvailable
    }

    fun setIsBiometricSetting(isBiometricSettings: Boolean) {
        generalSharedPreferences.setIsBiometricSettingEnable(isBiometricSettings)
    }

    fun getIsBiometricSetting(): Boolean = generalSharedPreferences.getIsBiometricSettingEnable()

    fun shouldShowBiometricDialog(
        context: Context,
        isSplashActivity: Boolean = false
    ): Boolean {
        // Example: no splash, a short background stay, and the repository reports no block, but
        // the user cancelled the last prompt; isUserBlocked is true, so the dialog still shows if
        // biometrics are available and enabled.
        val isUserBlocked = biometricAuthRepository.isUserBlocked() || userHasCancelledOrBlocked
        Timber.i("isUserBlocked: $isUserBlocked")
        val wasInBackgroundMoreOneMinuteOrUserBlocked =
            isSplashActivity || isMoreThanOneMinuteInBackground || isUserBlocked
        Timber.i("wasInBackgroundMoreOneMinuteOrUserBlocked: $wasInBackgroundMoreOneMinuteOrUserBlocked")
        val isBiometricEnable = generalSharedPreferences.getIsBiometricSettingEnable()
        // isBiometricsAvailable runs first in the chain. If it is false, it short-circuits the
        // rest and also clears the stored setting, which was read just above, before that reset.
        val shouldShowDialog =
            isBiometricsAvailable(context) && wasInBackgroundMoreOneMinuteOrUserBlocked && isBiometricEnable
        // Without a dialog the authentication counts as passed
        if (!shouldShowDialog) _biometricsAuthenticate.value = BiometricViewState.Success("")
        return shouldShowDialog
    }
}
