/*
 * Wraps a one-argument function as a lifecycle Observer and passes each changed value straight to
 * it. Equality and hashing go through the wrapped function, so two adapters around the same
 * function compare equal.
 */
package de.brareza.app.webview.ui.view

import androidx.lifecycle.Observer

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

@Suppress("Unused")
internal class WebViewActivityObserverAdapter(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter can match, not only this class, as long as both
     * delegates are equal.
     */
    override fun equals(other: Any?): Boolean {
        val thisFunction =
            this.getFunctionDelegate()

        return if (other is Observer<*> && other is FunctionAdapter) {
            val otherFunction =
                other.getFunctionDelegate()
            thisFunction == otherFunction
        } else {
            false
        }
    }

    override fun hashCode(): Int = this.getFunctionDelegate().hashCode()
}
