/*
 * Renders one sidebar menu entry as a full-width clickable row, with a leading icon and one or two
 * text lines on the left and an optional arrow icon on the right. The caller supplies drawable
 * resource ids, the texts and the click handler. The text color is picked from a pair of theme
 * colors depending on isTipp().
 */
package de.brareza.app.tabbar.ui.view.sidebarmenu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.brareza.app.common.theme.barItemTextSelected
import de.brareza.app.common.theme.barItemTextSelectedT24
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.typography

/**
 * Only enablePlay == true keeps the icon's own colors; false and null both tint it black. A null
 * onClick still leaves the row clickable, but a tap does nothing.
 */
@Composable
fun SidebarMenuItem(
    @DrawableRes icon: Int,
    text: String,
    textJackpot: String? = null,
    @DrawableRes subMenuArrow: Int? = null,
    onClick: (() -> Unit)? = null,
    enablePlay: Boolean? = false,
) {
    // Modifier order matters: the 16dp side padding comes before clickable, so those margins are
    // outside the touch area, while the 8dp padding after it is inside the tappable region.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .clickable { onClick?.invoke() }
                .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null, // decorative element
                modifier = Modifier.padding(end = 16.dp),
                tint = if (enablePlay == true) Color.Unspecified else Color.Black
            )
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                Text(
                    text = text,
                    color = if (isTipp()) barItemTextSelectedT24 else barItemTextSelected,
                    fontSize = 14.sp,
                    style = typography.labelMedium.copy(fontWeight = FontWeight.Medium)
                )
                if (textJackpot != null) {
                    // The 6dp gap is added only when a jackpot line is shown, so single-line items
                    // get no extra space.
                    Spacer(modifier = Modifier.padding(top = 6.dp))
                    Text(
                        text = textJackpot,
                        color = if (isTipp()) barItemTextSelectedT24 else barItemTextSelected,
                        fontSize = 14.sp,
                        style = typography.labelMedium.copy(fontWeight = FontWeight.Medium)
                    )
                }
            }
        }
        // SpaceBetween on the outer row pushes this arrow to the far end whenever it is present.
        if (subMenuArrow != null) {
            Icon(
                painter = painterResource(id = subMenuArrow),
                contentDescription = null, // decorative element
                tint = Color.Black
            )
        }
    }
}
