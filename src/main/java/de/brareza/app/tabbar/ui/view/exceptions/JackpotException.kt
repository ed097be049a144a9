/*
 * Open unchecked exception that can be subclassed; message and cause both default to null.
 */
package de.brareza.app.tabbar.ui.view.exceptions

open class JackpotException(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
