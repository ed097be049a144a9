/*
 * Unchecked exception, open for subclassing, that carries an optional message and cause.
 */
package de.brareza.app.common.data.network

open class ApiClientException(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
