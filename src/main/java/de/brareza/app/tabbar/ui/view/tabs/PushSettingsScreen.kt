/*
 * Renders the composable passed in as-is, with no wrapping content.
 */
package de.brareza.app.tabbar.ui.view.tabs

import androidx.compose.runtime.Composable

@Composable
fun PushSettingsScreen(pushSettingsScreen: @Composable () -> Unit) {
    pushSettingsScreen()
}
