/*
 * Sealed outcomes of a biometric check: success with an optional result, an error message, or a
 * failure flag.
 */
package de.brareza.app.common.ui.other.viewstate

sealed class BiometricViewState {
    data class Success(val result: String?): BiometricViewState()
    data class Error(val errorMessage: String): BiometricViewState()
    data class Failure(val userHasCancelled: Boolean): BiometricViewState()
}
