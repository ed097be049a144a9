package de.brareza.app.common.ui.other.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

@Suppress("unused")
private class ViewModelStoreProviderSecond(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
