/*
 * Wraps the activity as a no-argument function that returns its default ViewModel factory, looked
 * up on each call.
 */
package de.brareza.app.webview.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class WebViewActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
