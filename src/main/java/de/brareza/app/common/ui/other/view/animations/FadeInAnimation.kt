package de.brareza.app.common.ui.other.view.animations

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Wraps content in a Box whose alpha follows fadeIn over 1000 ms with linear easing.
 */
class FadeInAnimation {

    @Composable
    fun Animate(modifier: Modifier = Modifier, content: @Composable (modifier: Modifier) -> Unit) {
        // Starts false, so the animated value begins at 0f and fades to 1f once the effect below
        // sets fadeIn.
        var fadeIn by remember { mutableStateOf(false) }

        val alpha by animateFloatAsState(
            targetValue = if (fadeIn) 1f else 0f, // If fadeIn is true, set alpha to 1f; otherwise, set alpha to 0f.
            animationSpec = tween(
                durationMillis = 1000,
                easing = LinearEasing,
            )
        )

        // Runs once when the content enters composition; onDispose runs when it leaves.
        DisposableEffect(Unit) {
            fadeIn = true
            onDispose {
                // Reset the animation state when the effect is disposed
                fadeIn = false
            }
        }
        Box(modifier.alpha(alpha)) { // Apply the alpha value to the modifier.
            // The caller's modifier is applied to the Box only; content gets a plain Modifier.
            content(Modifier)
        }
    }
}
