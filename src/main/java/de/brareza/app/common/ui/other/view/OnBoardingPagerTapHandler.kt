/*
 * Gives pager pointer input one shared, stateless handler whose tap detection runs for as long as
 * the input scope is active.
 */
package de.brareza.app.common.ui.other.view

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object OnBoardingPagerTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Consumes taps without reacting to them
        detectTapGestures {

        }
    }
}
