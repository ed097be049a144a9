package de.brareza.app.common.ui.other.view.animations

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Wraps content in a Box whose padding follows scaleIn over 1000 ms.
 */
class ScaleInAnimation{

    @Composable
    fun Animate(modifier: Modifier = Modifier, content: @Composable (modifier: Modifier) -> Unit) {
        // Starts false, so padding begins at 0.dp and moves to 1.dp once the effect below sets
        // scaleIn.
        var scaleIn by remember { mutableStateOf(false) }

        val padding by animateDpAsState(
            targetValue = if (scaleIn) 1.dp else 0.dp, // If scaleIn is true, set padding to 1.dp; otherwise, set padding to 0.dp.
            animationSpec = tween(
                durationMillis = 1000,
            )
        )

        // Runs once when the content enters composition; onDispose runs when it leaves.
        DisposableEffect(Unit) {
            scaleIn = true
            onDispose {
                // Reset the animation state when the effect is disposed
                scaleIn = false
            }
        }
        Box(modifier.padding(padding)) { // Apply the animated padding to the modifier.
            // Content gets a plain Modifier; the caller's modifier stays on the Box.
            content(Modifier)
        }
    }
}
