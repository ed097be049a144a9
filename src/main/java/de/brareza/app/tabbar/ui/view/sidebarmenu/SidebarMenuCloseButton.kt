/*
 * Draws the full-width header row of the sidebar menu and calls closeDrawer when the row is
 * tapped. The isBack flag picks the icon, ic_menu_back or ic_close, and decides whether a back
 * label follows it.
 */
package de.brareza.app.tabbar.ui.view.sidebarmenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.brareza.app.R
import de.brareza.app.common.theme.barItemTextSelected
import de.brareza.app.common.theme.barItemTextSelectedT24
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography

@Composable
fun SidebarMenuCloseButton(
    closeDrawer: () -> Unit,
    isBack: Boolean,
) {
    // Remembered so the same source survives recomposition; with indication = null the row reacts
    // to taps without a ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Because clickable comes after statusBarsPadding and padding, only the inner content area
    // responds to taps, not the status-bar inset or the 16/20 dp margins.
    Row(
        modifier = Modifier.fillMaxWidth()
            .statusBarsPadding()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = closeDrawer
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null contentDescription, accessibility services do not describe the icon.
        Icon(
            painter =
            if (isBack) painterResource(id = R.drawable.ic_menu_back)
            else painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = Color.Black
        )
        if (isBack) {
            // If the strings lookup has no entry for the key, the label falls back to empty text;
            // its color follows isTipp().
            Text(
                text = strings["sidebar.menu.back"] ?: "",
                modifier = Modifier.padding(start = 16.dp),
                color = if (isTipp()) barItemTextSelectedT24 else barItemTextSelected,
                style = typography.labelMedium.copy(
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}
