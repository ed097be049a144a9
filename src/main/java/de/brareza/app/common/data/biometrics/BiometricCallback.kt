/*
 * Receives authentication outcomes: success, failure (with a flag for cancel), or an error
 * message.
 */
package de.brareza.app.common.data.biometrics

interface BiometricCallback {
    fun onSuccess(result: String? = null)

    fun onFailure(userHasCancelled: Boolean = false)

    fun onError(error: String)
}
