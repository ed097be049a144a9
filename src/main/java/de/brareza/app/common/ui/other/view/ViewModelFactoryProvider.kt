/*
 * Supplies the activity's default view model factory, reading it from the activity each time it is
 * invoked.
 */
package de.brareza.app.common.ui.other.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

@Suppress("unused")
private class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
