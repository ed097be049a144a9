/*
 * Holds a call's outcome: either the produced value or the caught exception.
 */
package de.brareza.app.common.data.network

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    /**
     * Typed as Nothing, so covariance lets one Error stand for any ApiResult<T>.
     */
    data class Error(val exception: Exception) : ApiResult<Nothing>()
}
