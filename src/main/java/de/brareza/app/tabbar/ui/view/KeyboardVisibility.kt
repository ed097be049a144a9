/*
 * Exposes as Compose state whether the soft keyboard looks open, by watching global layout passes
 * and comparing the visible window frame with the root view height.
 */
package de.brareza.app.tabbar.ui.view

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
internal fun rememberKeyboardVisibilityState(): State<Boolean> = remember { mutableStateOf(false) }
    .also { keyboardState ->
        val view = LocalView.current

        // Keyed on view, so a new view drops the old listener and registers a fresh one.
        DisposableEffect(view) {
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val visibleRect = Rect().also(view::getWindowVisibleDisplayFrame)
                // Uses bottom, not height: with root height 2000 and bottom 1400, 600 exceeds 300,
                // so open.
                val visibleRectHeight = visibleRect.bottom
                val rootViewHeight = view.rootView.height
                // The keyboard counts as open once it hides more than 15% of the root view.
                val hasKeyboardOpen = (rootViewHeight - visibleRectHeight) > (rootViewHeight * 0.15)
                keyboardState.value = hasKeyboardOpen
            }

            view.viewTreeObserver.addOnGlobalLayoutListener(listener)

            onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
        }
    }
