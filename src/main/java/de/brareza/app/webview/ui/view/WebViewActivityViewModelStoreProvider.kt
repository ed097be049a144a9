/*
 * A no-argument function that returns the activity's ViewModelStore, read from the activity each
 * time it is invoked.
 */
package de.brareza.app.webview.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class WebViewActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
