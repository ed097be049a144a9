/*
 * Shows a placeholder screen built from a Scaffold. Its optional top bar carries the title and a
 * back action, and its body centers a DialogComponent with the subtitle, message and optional
 * icon. Colors of both parts follow isTipp(), and the top bar turns compact on tablets or in
 * landscape.
 */
package de.brareza.app.common.ui.other.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.DeviceChecking

/**
 * Renders with empty texts, no icon and the top bar shown, so the layout can be seen without real
 * data.
 */
@Preview
@Composable
fun EmptyScreenPreview() = EmptyScreen(
    onBackPressed = {},
    screenTitle = "",
    subtitle = "",
    iconRes = null,
    message = "",
    showTopBar = true,
)

@Composable
fun EmptyScreen(
    onBackPressed: () -> Unit,
    screenTitle: String,
    subtitle: String?,
    iconRes: Int?,
    message: String?,
    showTopBar: Boolean,
) {
    Scaffold(
        topBar = {
            if (showTopBar) {
                val colorTopBar = if (isTipp()) backgroundContentT24 else backgroundContent
                // A new DeviceChecking is built for each check, and either condition being true
                // turns on compact mode.
                val isTabletOrLandscape = DeviceChecking().isTablet() || DeviceChecking().isLandscape()
                // Basket, gift and home actions do nothing and the basket count is fixed at 0, so
                // only onBackPressed reacts to taps.
                TopAppBarComponent(
                    screenTitle,
                    onBackPressed,
                    containerColor = colorTopBar,
                    onBasketClick = {},
                    onGiftClick = {},
                    showBackIcon = true,
                    compact = isTabletOrLandscape,
                    basketCount = 0,
                    onHomeIconClick = {},
                )
            }
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Yields the same color as the top bar, and a null subtitle or message falls back to
            // an empty string.
            DialogComponent(
                // Both device branches resolve to the same brand check
                color = if (if (DeviceChecking().isTablet() || DeviceChecking().isLandscape()) isTipp() else isTipp()) {
                    backgroundContentT24
                } else {
                    backgroundContent
                },
                title = subtitle ?: "",
                text = message ?: "",
                icon = iconRes,
            )
        }
    }
}
