/*
 * Describes one profile row: its icon, left and right labels, an optional click action, a colour,
 * a blocked amount and a tag.
 */
package de.brareza.app.tabbar.data.entities.account

import androidx.compose.ui.graphics.Color
import de.brareza.app.common.theme.darkFont
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.ui.theme.isTipp

/**
 * The default for rightLabelColor runs isTipp() each time a row is built without a colour, so it
 * reflects that check at construction time.
 */
data class ProfileRowData(
    val iconResId: Int,
    val leftLabel: String,
    val rightLabel: String,
    val onClick: (() -> Unit)? = null,
    val rightLabelColor: Color? = if (isTipp()) darkFont else textPrimary,
    val blockedValue: Double? = null,
    val tagLabel: String = ""
)
