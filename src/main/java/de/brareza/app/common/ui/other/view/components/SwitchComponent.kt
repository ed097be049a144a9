/*
 * Renders a labeled on/off row: a full-width box with an optional rounded border wraps a row
 * holding a Material 3 switch and a label placed before or after it. The caller owns the checked
 * state, because the switch only reports taps through onCheckedChange and always shows the checked
 * value passed in. Colors come from theme constants, with a second palette picked wherever
 * isTipp() returns true. Two previews show the label-first and label-after layouts.
 */
package de.brareza.app.common.ui.other.view.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.forest600
import de.brareza.app.common.theme.green700
import de.brareza.app.common.theme.greyBorder
import de.brareza.app.common.theme.iconDisable
import de.brareza.app.common.theme.iconDisableT24
import de.brareza.app.common.theme.iconSecondary
import de.brareza.app.common.theme.iconSecondaryT24
import de.brareza.app.common.theme.neutral200
import de.brareza.app.common.theme.neutral200T24
import de.brareza.app.common.theme.textDisabled
import de.brareza.app.common.theme.textEnabled
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography

/**
 * The label serves as both the visible text and the switch's test tag, so two switches with the
 * same label on one screen get the same tag.
 */
@Composable
fun SwitchComponent(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    noBorder: Boolean = false,
    labelFirst: Boolean = false
) {
    // With noBorder the border modifier is kept but drawn in Color.Transparent, so the shape and
    // width stay the same in both cases.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (noBorder) Color.Transparent else greyBorder,
                shape = MaterialTheme.shapes.small
            )
    ) {
        // Only the label-after layout gets padding (16dp start, 8dp top and bottom, 24dp end). The
        // label-first layout has none and relies on SpaceBetween plus the label's weight to push
        // the switch to the far end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = if (labelFirst.not()) 16.dp else 0.dp,
                    top = if (labelFirst.not()) 8.dp else 0.dp,
                    end = if (labelFirst.not()) 24.dp else 0.dp,
                    bottom = if (labelFirst.not()) 8.dp else 0.dp
                ),
            horizontalArrangement = if (labelFirst) Arrangement.SpaceBetween else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text is given weight(1f), so it takes all the width the switch leaves over and
            // long labels wrap instead of pushing the switch off screen.
            if (labelFirst) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f).padding(end = 16.dp),
                    color = if (enabled) textEnabled else textDisabled,
                    style = typography.displayLarge
                )
            }

            // The disabled checked thumb and the disabled unchecked track both use
            // backgroundContent. The unchecked border reuses the unchecked thumb color in the
            // enabled state and the disabled thumb color in the disabled state.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.testTag(label),
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    // Enabled colors
                    checkedThumbColor = backgroundContent,
                    checkedTrackColor = if (isTipp()) forest600 else green700,
                    uncheckedThumbColor = if (isTipp()) iconSecondaryT24 else iconSecondary,
                    uncheckedTrackColor = if (isTipp()) neutral200T24 else neutral200,
                    uncheckedBorderColor = if (isTipp()) iconSecondaryT24 else iconSecondary,
                    // Disabled colors
                    disabledCheckedThumbColor = backgroundContent,
                    disabledCheckedTrackColor = if (isTipp()) iconDisableT24 else iconDisable,
                    disabledUncheckedThumbColor = if (isTipp()) iconDisableT24 else iconDisable,
                    disabledUncheckedTrackColor = backgroundContent,
                    disabledUncheckedBorderColor = if (isTipp()) iconDisableT24 else iconDisable,
                )
            )
            // This is the opposite check to the one above, so the label is drawn exactly once.
            if (labelFirst.not()) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f).padding(start = 16.dp),
                    color = if (enabled) textEnabled else textDisabled,
                    style = typography.displayLarge
                )
            }
        }
    }
}

/**
 * This preview shows the label-first layout while disabled. It looks the label up in strings and
 * falls back to an empty label if the key is missing.
 */
@Preview(showBackground = true, widthDp = 350)
@Composable
fun SwitchComponentLeftToRightContentTruePreview() {
    SwitchComponent(
        checked = false,
        enabled = false,
        onCheckedChange = {},
        label = strings["biometric.settings.title"] ?: "",
        noBorder = false,
        labelFirst = true
    )
}

/**
 * This preview shows the enabled label-after layout, with a fixed label and a border.
 */
@Preview(showBackground = true, widthDp = 350)
@Composable
fun SwitchComponentLeftToRightContentFalsePreview() {
    SwitchComponent(
        checked = false,
        enabled = true,
        onCheckedChange = {},
        label = "Acme test",
        noBorder = false,
        labelFirst = false
    )
}
