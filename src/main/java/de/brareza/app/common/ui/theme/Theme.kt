/*
 * Gives screens access to typography, the brand check and strings, and wraps content in
 * MaterialTheme with the app's Typography. It also holds two composables that recolour the host
 * window's system bars after composition.
 */
package de.brareza.app.common.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Lower-case names under which the screens read the values of Type.kt and Strings.kt.
 */
val typography = Typography

fun isTipp(): Boolean = isTipp

fun getStrings(): Map<String, String> = strings

@Composable
fun Lotto24Theme(content: @Composable () -> Unit) {
    // Only typography is replaced; colours and shapes keep the Material defaults.
    MaterialTheme(typography = Typography, content = content)
}

/**
 * Lets the content draw behind the status and navigation bars, which become transparent.
 */
@Composable
fun ApplyFullScreen() {
    val view = LocalView.current
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the window settings are applied
        // again each time.
        SideEffect {
            val window = (view.context as Activity).window
            // With false, the window stops fitting content to the bars, and the content must
            // handle the insets itself.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = Color.Transparent.toArgb()
        }
    }
}

@Composable
fun ChangeStatusBarAndNavigationBarColor(statusBar: Color, navigationBar: Color, darkIcon: Boolean) {
    val view = LocalView.current
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = statusBar.toArgb()
            window.navigationBarColor = navigationBar.toArgb()
            WindowCompat.getInsetsController(window, view).apply {
                // A light appearance draws dark icons, so darkIcon true suits light bar colours.
                isAppearanceLightStatusBars = darkIcon
                isAppearanceLightNavigationBars = darkIcon
            }
        }
    }
}
