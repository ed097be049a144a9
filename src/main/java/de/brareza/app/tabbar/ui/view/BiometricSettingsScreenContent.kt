/*
 * Stores BiometricSettingsScreen as a composable lambda for passing as screen content.
 */
package de.brareza.app.tabbar.ui.view

import androidx.compose.runtime.Composable
import de.brareza.app.common.ui.other.view.BiometricSettingsScreen

internal val biometricSettingsScreenContent: @Composable () -> Unit = {
    BiometricSettingsScreen()
}
