package de.brareza.app.push.domain

import de.brareza.app.common.ui.theme.strings

/**
 * The push setting offered in a dialog after a purchase; NONE means no dialog is shown.
 */
enum class AutomaticallySetPushNotifications(
    val description: String,
    val pushIdentifier: PushIdentifier?
) {
    /**
     * Descriptions are read from strings once, when the enum class is first initialized. Later
     * changes to strings do not show here.
     */
    NONE("", null),
    FREIHEITPLUS(
        strings["dialog.enable.push.notification.fplus.description"] ?: "",
        PushIdentifier.DRAW_FPLUS
    ),
    DREAMHOUSE(
        strings["dialog.enable.push.notification.dreamhouse.description"] ?: "",
        PushIdentifier.INFORMATION_DREAMHOUSE
    )
}
