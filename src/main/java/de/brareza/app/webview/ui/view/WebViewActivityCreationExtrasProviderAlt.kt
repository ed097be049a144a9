package de.brareza.app.webview.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Behaves exactly like WebViewActivityCreationExtrasProvider: producer result first, activity
 * defaults when the producer or its result is null.
 */
class WebViewActivityCreationExtrasProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = if (extrasProducer != null) {
        extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
    } else {
        activity.defaultViewModelCreationExtras
    }
}
