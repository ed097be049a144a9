/*
 * Describes each push settings row as either a plain on/off switch or a switch with a list of
 * choices.
 */
package de.brareza.app.push.domain

sealed class PushSettingsUI {

    data class SwitchSettings(
        val identifier: PushIdentifier,
        val name: String?,
        val checked: Boolean,
    ) : PushSettingsUI()

    /**
     * Adds the option labels and the currently chosen label to the switch fields.
     */
    data class DropDownSettings(
        val identifier: PushIdentifier,
        val name: String?,
        val checked: Boolean,
        val options: List<String>,
        val selectedOption: String
    ) : PushSettingsUI()
}
