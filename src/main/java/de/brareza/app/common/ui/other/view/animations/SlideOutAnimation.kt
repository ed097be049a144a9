/*
 * Runs the same vertical entry motion as the slide-in variant. A remembered flag starts false, so
 * the first frame shows the content pushed down by `offset`. A one-time effect then sets the flag,
 * which retargets the animated Dp to 0.dp and moves the Box back into place over one second. The
 * flag is also set to true on disposal, so it never returns to false.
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

class SlideOutAnimation {
    @Composable
    fun Animate(
        modifier: Modifier = Modifier,
        offset: Dp = 100.dp,
        content: @Composable (Modifier) -> Unit
    ) {
        // Survives recomposition, and its initial false value is what places the first frame at
        // `offset`.
        var slideOut by remember { mutableStateOf(false) }
        // The target is `offset` while the flag is false and 0.dp once it is true, with
        // FastOutLinearIn easing, so the motion speeds up toward the end.
        val offsetY: Dp by animateDpAsState(
            targetValue = if (slideOut) 0.dp else offset,
            animationSpec = tween(
                durationMillis = 1000,
                easing = FastOutLinearInEasing
            )
        )
        // Flips the flag once the content enters composition, which turns the target to 0.dp.
        DisposableEffect(key1 = Unit) {
            slideOut = true
            onDispose {
                // This leaves the flag true, the same value the effect already set.
                slideOut = true
            }
        }
        Box(
            modifier
                .offset(
                    y = offsetY
                )
        ) {
            // The passed modifier already sized and offset the Box, so the content is given a
            // plain Modifier.
            content.invoke(Modifier)
        }
    }
}
