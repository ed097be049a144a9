/*
 * Renders a dropdown section of push settings: a title, then, for each dropdown-type setting, a
 * switch and a bordered field that shows the chosen option and opens a menu of options. Toggling a
 * switch reports PushSettings.getApiModel(setting, newChecked, null) through onSelectionChanged,
 * and picking an option reports getApiModel(setting, true, price), where price is an Int looked up
 * from the option text. DropdownSettingItem keeps the displayed option in local state,
 * DropdownMenuBoxView keeps whether the menu is open, and DropdownMenuView holds no state and
 * reports closing and picks back through callbacks.
 */
package de.brareza.app.push.ui.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.brareza.app.common.theme.textEnabled
import de.brareza.app.common.ui.theme.borderRadius
import de.brareza.app.common.ui.theme.borderStroke
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.push.domain.PushIdentifier
import de.brareza.app.push.domain.PushJackpotAlarm
import de.brareza.app.push.domain.PushSection
import de.brareza.app.push.domain.PushSettings
import de.brareza.app.push.domain.PushSettingsUI

@Composable
fun DropdownView(
    section: PushSection.DropDown,
    modifier: Modifier,
    onSelectionChanged: (PushSettings) -> Unit
) {

    // A null title still emits an empty Text, so the heading space and the spacer below stay in
    // the layout.
    Text(
        text = section.title ?: "",
        style = typography.headlineSmall
    )

    // The title and this spacer go into the caller's layout, not into the Column, so the passed
    // modifier applies only to the list of items.
    Spacer(modifier = Modifier.height(16.dp))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Settings of any other PushSettingsUI type are skipped without notice; an empty result
        // leaves the Column empty.
        section.settings.filterIsInstance<PushSettingsUI.DropDownSettings>().forEach {
            // Both callbacks close over the same setting `it`; a pick always sends checked as
            // true, even when the switch is off.
            DropdownSettingItem(
                label = it.name ?: "",
                checked = it.checked,
                options = it.options,
                identifier = it.identifier,
                selectedOption = it.selectedOption,
                onCheckedChanged = { checkedValue ->
                    onSelectionChanged(
                        PushSettings.getApiModel(
                            it,
                            checkedValue,
                            null
                        )
                    )
                },
                onSelectionChanged = { selectedIndex ->
                    onSelectionChanged(
                        PushSettings.getApiModel(
                            it,
                            true,
                            selectedIndex
                        )
                    )
                }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
fun DropdownSettingItem(
    label: String,
    checked: Boolean,
    options: List<String>,
    identifier: PushIdentifier,
    selectedOption: String,
    onCheckedChanged: (Boolean) -> Unit,
    onSelectionChanged: (Int) -> Unit
) {
    // The theme's displayLarge style is recoloured with textEnabled and is used only for the
    // selected-option text.
    val style = typography.displayLarge.copy(color = textEnabled)
    // remember has no key, so a later change to selectedOption from the caller does not reset the
    // shown text while this item stays in composition.
    var selectedState: String by remember {
        mutableStateOf(selectedOption)
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        // checked is passed straight through with no local copy, so the switch shows whatever the
        // caller next passes in.
        UseSwitch(label, checked) { onCheckedChanged(it) }
    }
    Spacer(modifier = Modifier.height(8.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Row(
            modifier = Modifier
                .border(borderStroke, RoundedCornerShape(borderRadius))
                .padding(start = 16.dp, top = 4.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // This text changes as soon as an option is picked, before the caller handles the
            // reported price.
            Text(
                text = selectedState,
                textAlign = TextAlign.Start,
                style = style
            )

            // Selecting an option looks up "notification.jackpot.price." plus the option text with
            // spaces (normal or non-breaking) turned into underscores, e.g. "10 Mio" becomes key
            // "notification.jackpot.price.10_Mio". Without a string for that key, 25000000 is sent
            // for JACKPOT_LOTTO and 70000000 for any other identifier. A found string goes through
            // toInt(), which throws if it is not a plain integer.
            DropdownMenuBoxView(
                list = options,
                updateSelectedOption = {
                    selectedState = it
                    val defaultPrice =
                        if (identifier == PushIdentifier.JACKPOT_LOTTO) PushJackpotAlarm.defaultLottoThresholdInMajor
                        else PushJackpotAlarm.defaultEJPThresholdInMajor
                    val price = strings["notification.jackpot.price.${
                        it.replace(
                            Regex("[ \u00a0]"),
                            "_"
                        )
                    }"]
                    if (price != null) {
                        onSelectionChanged(price.toInt())
                    } else {
                        onSelectionChanged(defaultPrice)
                    }
                }
            )
        }

    }
}

@Composable
fun DropdownMenuBoxView(list: List<String>, updateSelectedOption: (String) -> Unit) {
    // Menu visibility is owned here and starts closed on each new composition.
    var expanded: Boolean by remember { mutableStateOf(false) }
    Box(
        contentAlignment = Alignment.CenterEnd,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The Box fills the width and aligns its content to the end, so this button, which has
        // empty content, sits at the right edge; tapping it only opens the menu.
        IconButton(
            onClick = {
                expanded = true
            },
            content = {
            }
        )
        // The menu is placed in the same Box, so it opens anchored to that row.
        DropdownMenuView(
            list = list,
            expanded = expanded,
            updateExpanded = { expanded = it },
            updateSelectedOption = { updateSelectedOption(it) }
        )
    }
}

@Composable
fun DropdownMenuView(
    list: List<String>,
    expanded: Boolean,
    updateExpanded: (expanded: Boolean) -> Unit,
    updateSelectedOption: (option: String) -> Unit
) {
    // Tapping outside the menu or pressing back closes it through updateExpanded(false) without
    // picking anything.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = {
            updateExpanded(false)
        }) {
        // Each option becomes one item in list order; a click closes the menu first and then
        // reports the option text, and an empty list gives an empty menu.
        list.forEach { option ->
            DropdownMenuItem(
                text = { Text(option) },
                onClick = {
                    updateExpanded(false)
                    updateSelectedOption(option)
                }
            )
        }
    }
}
