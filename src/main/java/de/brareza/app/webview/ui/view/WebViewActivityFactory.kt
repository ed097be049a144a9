/*
 * Function object that returns the activity's default ViewModelProvider.Factory each time it is
 * invoked, for code expecting a factory-producing lambda.
 */
package de.brareza.app.webview.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class WebViewActivityFactory(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return this.activity.defaultViewModelProviderFactory
    }
}
