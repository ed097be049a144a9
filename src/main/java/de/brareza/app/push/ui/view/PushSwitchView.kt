/*
 * Renders a titled column of switch rows for a push-settings section and reports each toggle as an
 * API model plus the setting's identifier. PushSwitchView walks the section's settings and passes
 * only switch entries to SettingItem. SettingItem puts UseSwitch in a vertically centred row, and
 * UseSwitch passes each new value back up through the callback chain.
 */
package de.brareza.app.push.ui.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.brareza.app.common.ui.other.view.components.SwitchComponent
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.push.domain.PushIdentifier
import de.brareza.app.push.domain.PushSection
import de.brareza.app.push.domain.PushSettings
import de.brareza.app.push.domain.PushSettingsUI

@Composable
fun PushSwitchView(
    section: PushSection.Switch,
    modifier: Modifier,
    onCheckedChanged: (PushSettings, PushIdentifier) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = section.title.orEmpty(),
            style = typography.headlineSmall
        )
        Spacer(Modifier.height(16.dp))
        for (setting in section.settings) {
            // Settings that are not SwitchSettings are skipped and draw nothing.
            when (setting) {
                is PushSettingsUI.SwitchSettings -> {
                    // The toggle callback turns the setting and its new value into an API model
                    // with PushSettings.getApiModel, and passes the identifier so the caller knows
                    // which setting changed.
                    SettingItem(
                        settingName = setting.name.orEmpty(),
                        checked = setting.checked,
                        onCheckedChange = {
                            onCheckedChanged(PushSettings.getApiModel(setting, it), setting.identifier)
                        }
                    )
                }
                else -> {}
            }
        }
    }
}

@Composable
fun SettingItem(
    settingName: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        UseSwitch(settingName, checked, enabled, onCheckedChange)
    }
}

@Composable
fun UseSwitch(
    settingName: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    // remember has no key, so this state takes its value from the first checked value only and
    // keeps it across recompositions.
    val switchState = remember { mutableStateOf(checked) }

    SwitchComponent(
        checked,
        enabled,
        {
            // The state is written before the callback, so the callback gets the same value it was
            // given.
            switchState.value = it
            onCheckedChange(switchState.value)
        },
        settingName,
        true,
        true
    )
}
