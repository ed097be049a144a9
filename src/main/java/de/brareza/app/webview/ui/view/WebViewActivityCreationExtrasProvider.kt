/*
 * Supplies ViewModel creation extras as a function object: the producer's extras when a producer
 * is given, otherwise the activity's default extras.
 */
package de.brareza.app.webview.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class WebViewActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = if (extrasProducer != null) {
        extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
    } else {
        activity.defaultViewModelCreationExtras
    }
}
