/*
 * Groups PushSettingsUI entries under an optional title; DropDown and Switch have identical
 * fields, so only the subclass tells them apart.
 */
package de.brareza.app.push.domain

sealed class PushSection{
    data class DropDown(
        val title: String?,
        val settings: List<PushSettingsUI>
    ): PushSection()
    data class Switch(
        val title: String?,
        val settings: List<PushSettingsUI>
    ): PushSection()
}
