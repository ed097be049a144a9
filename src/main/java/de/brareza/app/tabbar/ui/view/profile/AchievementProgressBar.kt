/*
 * Draws an achievement meter: a rounded track holding a linear progress indicator filled to count
 * out of nine, followed by a label with the same count. The caller sets the indicator width and
 * the count. Every color switches between two palettes depending on isTipp().
 */
package de.brareza.app.tabbar.ui.view.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.brareza.app.common.theme.green600T24
import de.brareza.app.common.theme.green700
import de.brareza.app.common.theme.progressBarNonFilled
import de.brareza.app.common.theme.progressBarNonFilledT24
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.typography

@Composable
fun AchievementProgressBar(
    width: Dp,
    count: Int
) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // Padding comes before clip and background. The rounded track therefore starts 40dp in
        // from the row start and leaves a 7dp gap before the label. The clip also rounds the
        // indicator drawn inside it.
        Box(
            modifier = Modifier
                .height(16.dp)
                .padding(start = 40.dp, end = 7.dp)
                .clip(shape = RoundedCornerShape(50.dp))
                .background(if (isTipp()) progressBarNonFilledT24 else progressBarNonFilled)
                .align(Alignment.CenterVertically)
        ) {

            // The fill fraction is count over a fixed nine; for example, count 3 gives about 0.33.
            // The indicator is exactly width wide and fills the track's 16dp height.
            LinearProgressIndicator(
                { count.toFloat() / 9 },
                modifier = Modifier
                    .fillMaxHeight()
                    .width(width),
                color = if (isTipp()) green600T24 else green700,
                trackColor = if (isTipp()) progressBarNonFilledT24 else progressBarNonFilled
            )

        }

        // The label uses the same fixed denominator, so count 3 shows "3 / 9". Its own
        // CenterVertically alignment overrides the Row's Top alignment.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = "$count / 9",
            style = typography.labelMedium.copy(
                color = if (isTipp()) green600T24 else green700,
                fontWeight = FontWeight.SemiBold
            )
        )

    }

}
