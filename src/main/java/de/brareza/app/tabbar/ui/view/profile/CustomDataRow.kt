/*
 * Builds one profile row in Compose: an icon, a left label, and on the right either a value text
 * or, when that text is empty, a highlighted tag badge. Under the row, a blocked-amount line with
 * an info icon appears only when blockedValue is positive. Every colour switches between two
 * palettes through isTipp(). CustomDataRow is the entry point and uses TagLabelComponent and
 * BlockedValueComponent, and the preview shows the tag case.
 */
package de.brareza.app.tabbar.ui.view.profile

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.brareza.app.R
import de.brareza.app.common.theme.badgeHighlight
import de.brareza.app.common.theme.barItemIcon
import de.brareza.app.common.theme.barItemIconT24
import de.brareza.app.common.theme.barItemTextSelectedT24
import de.brareza.app.common.theme.blue600
import de.brareza.app.common.theme.blue600T24
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.theme.white1000
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.tabbar.utilities.AccountHelper

/**
 * A null color leaves the icon untinted. The default colour and label styles are worked out
 * through isTipp() each time the function is called without them.
 */
@Composable
fun CustomDataRow(
    @DrawableRes iconRes: Int,
    leftLabel: String,
    rightLabel: String,
    modifier: Modifier = Modifier,
    color: Color? = if(isTipp())barItemIconT24 else barItemIcon,
    leftLabelStyle: TextStyle = typography.displayMedium.copy(color = if (isTipp()) barItemTextSelectedT24 else textPrimary, fontWeight = FontWeight.Normal),
    rightLabelStyle: TextStyle = typography.displayMedium.copy(color = if (isTipp()) barItemTextSelectedT24 else textPrimary, fontWeight = FontWeight.SemiBold),
    onClick: (() -> Unit)? = null,
    blockedValue: Double? = null,
    onBlockedClick: (() -> Unit)? = null,
    tagLabel:String = ""
) {
    Column {
        // Vertical padding drops from 8dp to 4dp when the blocked line below will be drawn, for
        // example blockedValue 12.5 gives 4dp. The test matches the one guarding
        // BlockedValueComponent, so both must change together. The row is clickable only when
        // onClick is non-null, with no ripple, and the remembered interaction source survives
        // recomposition.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = if (blockedValue != null && blockedValue>0.0) 4.dp else 8.dp)
                .then(
                    if (onClick != null) Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick) else Modifier
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 24dp box includes 8dp of end padding, so the icon is fitted into a 16dp-wide
            // area.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 8.dp),
                contentScale = ContentScale.Fit,
                colorFilter = color?.let { ColorFilter.tint(it) },
            )

            // weight(1f) takes all leftover width, which pushes the right label or tag to the
            // row's end.
            Text(
                text = leftLabel,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                style = leftLabelStyle,

                )
            // A non-empty rightLabel wins over tagLabel. The tag shows only when rightLabel is
            // empty, and when both are empty nothing is drawn there.
            if (rightLabel.isNotEmpty()) {
                Text(
                    text = rightLabel,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    textAlign = TextAlign.End,
                    style = rightLabelStyle
                )
            } else if (tagLabel.isNotEmpty()) {
                TagLabelComponent(tagLabel)
            }
        }

        // Null, zero and negative values all skip the blocked line.
        if (blockedValue != null && blockedValue > 0.0) {
            BlockedValueComponent(blockedValue, onBlockedClick)
        }
    }
}

/**
 * Lays out an end-aligned row with the formatted amount, a suffix text and an info icon, all in
 * the same blue.
 */
@Composable
fun BlockedValueComponent(value: Double, onClick: (() -> Unit)? = null) {
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(bottom = 8.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = AccountHelper().getFormattedValue(value),
            modifier = Modifier.padding(end = 4.dp),
            style = typography.bodyMedium.copy(color = if (isTipp()) blue600T24 else blue600)
        )
        // When the strings lookup gives no entry, orEmpty shows empty text, but its 4dp end
        // padding still applies.
        Text(
            text = strings["profile.wallets.blocked.mount.winnings.suffix.label"].orEmpty(),
            modifier = Modifier.padding(end = 4.dp),
            style = typography.bodyMedium.copy(color = if (isTipp()) blue600T24 else blue600)
        )
        // The icon is clickable even when onClick is null, and a tap then does nothing.
        Image(
            painter = painterResource(id = R.drawable.ic_info_alt),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .clickable { onClick?.invoke() },
            colorFilter = ColorFilter.tint(if (isTipp()) blue600T24 else blue600)
        )
    }
}

/**
 * The first start padding comes before the background, so it acts as a 12dp gap outside the badge.
 * The later 4dp horizontal padding sits inside the rounded fill.
 */
@Composable
fun TagLabelComponent(tagLabel: String) {
    Text(
        text = tagLabel,
        style = typography.displaySmall.copy(color = white1000, fontWeight = FontWeight.Bold),
        modifier = Modifier
            .padding(start = 12.dp)
            .background(badgeHighlight, RoundedCornerShape(8.dp))
            .padding(start = 4.dp, end = 4.dp)
    )
}


/**
 * rightLabel is empty here, so the tag badge is shown. blockedValue is left null, so the blocked
 * line stays hidden and the row keeps its 8dp vertical padding.
 */
@DefaultPreviewL24
@Composable
fun CustomDataRowPreview() {
    CustomDataRow(
        iconRes = R.drawable.ic_lock,
        leftLabel = strings["profile.biometric.allowed.button"].orEmpty(),
        rightLabel = "",
        modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 8.dp, bottom = 8.dp),
        color = barItemIcon,
        leftLabelStyle = typography.displayMedium.copy(
            color = textPrimary, fontWeight = FontWeight.Normal
        ), rightLabelStyle = typography.displayMedium.copy(
            color = textPrimary, fontWeight = FontWeight.SemiBold
        ), onClick = {},
        onBlockedClick = {},
        tagLabel = strings["tag.label.neu"].orEmpty()
    )

}
