/*
 * Slides its content vertically into its resting place when it enters composition: a remembered
 * flag picks the animation target, a one-time effect flips that flag after the first composition,
 * and a Box applies the animated value as a y offset. The content starts shifted down by `offset`
 * and eases up to 0.dp over one second.
 */
package de.brareza.app.common.ui.other.view.animations

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SlideInAnimation {
    @Composable
    fun Animate(
        modifier: Modifier = Modifier,
        offset: Dp = 100.dp,
        content: @Composable (Modifier) -> Unit
    ) {
        // Kept across recompositions and false at first, so the first frame draws the content at
        // the full offset.
        var slideIn by remember { mutableStateOf(false) }
        // With the default 100.dp, the value starts at 100.dp and then moves to 0.dp over 1000 ms
        // once the flag turns true.
        val offsetY: Dp by animateDpAsState(
            targetValue = if (slideIn) 0.dp else offset,
            animationSpec = tween(
                durationMillis = 1000,
                easing = FastOutLinearInEasing
            )
        )
        // Flips the flag once the content enters composition, which turns the target to 0.dp.
        DisposableEffect(key1 = Unit) {
            slideIn = true
            onDispose {
                // Resets the flag when the content leaves composition.
                slideIn = false
            }
        }
        Box(
            modifier
                .offset(
                    y = offsetY
                )
        ) {
            // The content gets a fresh Modifier, and the caller's modifier stays on the wrapping
            // Box.
            content.invoke(Modifier)
        }
    }
}
