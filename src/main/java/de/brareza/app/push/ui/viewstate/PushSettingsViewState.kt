/*
 * Sealed states for the push-settings screen: exactly one of loading, an error message, or loaded
 * settings.
 */
package de.brareza.app.push.ui.viewstate

import de.brareza.app.push.domain.PushSettings

sealed class PushSettingsViewState {
    object Loading: PushSettingsViewState()
    data class Error(val errorMessage: String): PushSettingsViewState()
    data class Success(val push: PushSettings): PushSettingsViewState()
}
