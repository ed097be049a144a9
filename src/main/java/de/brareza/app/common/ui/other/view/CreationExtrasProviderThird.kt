package de.brareza.app.common.ui.other.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("unused")
private class CreationExtrasProviderThird(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied producer wins entirely; its extras are not merged with the activity defaults.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
