/*
 * Holds the push settings screen state. getPushSettings and pushPushSettings call the repository
 * in viewModelScope and publish Loading, then Success or Error, on pushState. They mirror the
 * result into the Compose list pushes and the showEmptyScreen flag. A success rebuilds the list
 * from the returned settings, and an error empties it and shows the empty screen. setMockData
 * fills the same state without any network call. updateSharedPreferencesIfNecessary is separate,
 * and neither network method calls it.
 */
package de.brareza.app.push.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.push.data.entities.PushSettingsResponse
import de.brareza.app.push.data.repositories.PushApiRepository
import de.brareza.app.push.domain.PushJackpotAlarm
import de.brareza.app.push.domain.PushNotification
import de.brareza.app.push.domain.PushSection
import de.brareza.app.push.domain.PushSettings
import de.brareza.app.push.ui.viewstate.PushSettingsViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class PushSettingsViewModel @Inject constructor(
    private val pushApiRepository: PushApiRepository,
    private val generalSharedPreferences: GeneralSharedPreferences
) : ViewModel() {
    /**
     * The value is assigned directly, which LiveData allows only on the main thread;
     * viewModelScope runs on the main dispatcher, so these assignments hold.
     */
    private val _pushState = MutableLiveData<PushSettingsViewState>()
    val pushState: LiveData<PushSettingsViewState> get() = _pushState

    /**
     * A snapshot state list, so clear and addAll trigger recomposition; the pushes getter returns
     * this same list as a read-only view, not a copy.
     */
    private val _pushes = mutableStateListOf<PushSection>()
    val pushes: List<PushSection> get() = _pushes

    /**
     * Becomes true only on an error and goes back to false whenever a list is set.
     */
    var showEmptyScreen by mutableStateOf(false)

    /**
     * Each call starts its own coroutine and earlier ones are not cancelled, so with overlapping
     * calls the last one to finish decides the state.
     */
    fun getPushSettings() {
        viewModelScope.launch {
            _pushState.value = PushSettingsViewState.Loading
            when (val result = pushApiRepository.getPushSettings()) {
                is ApiResult.Error -> {
                    Timber.e("Error in fetching pushes", result.exception.message.toString())
                    _pushState.value = PushSettingsViewState.Error(
                        result.exception.message ?: "Unknown error occurred"
                    )
                    showEmptyScreen = true
                    // Cleared so sections from an earlier success are not shown together with the
                    // error.
                    _pushes.clear()
                }

                is ApiResult.Success -> {
                    _pushState.value = PushSettingsViewState.Success(result.data)
                    setPushes(result.data)
                }
            }
        }
    }

    /**
     * Follows the same flow as getPushSettings, but the list is rebuilt from the settings the
     * repository returns, not from the argument.
     */
    fun pushPushSettings(pushSettings: PushSettings) {
        viewModelScope.launch {
            _pushState.value = PushSettingsViewState.Loading
            when (val result = pushApiRepository.pushPushSettings(pushSettings)) {
                is ApiResult.Error -> {
                    Timber.e("Error in pushing pushes", result.exception.message.toString())
                    _pushState.value = PushSettingsViewState.Error(
                        result.exception.message ?: "Unknown error occurred"
                    )
                    showEmptyScreen = true
                    _pushes.clear()
                }

                is ApiResult.Success -> {
                    _pushState.value = PushSettingsViewState.Success(result.data)
                    setPushes(result.data)
                }
            }
        }
    }

    /**
     * A non-null field counts as set by the user. The two checks are independent: settings with
     * only draw_reminder_freiheitplus non-null record just the second flag, and settings with both
     * record both.
     */
    fun updateSharedPreferencesIfNecessary(pushSettings: PushSettings) {
        // once the push setting "information_traumhausverlosung" is set,
        // remember in the shared preferences that it was set manually
        if (pushSettings.information_traumhausverlosung != null) {
            generalSharedPreferences.setHasManuallySetDreamhouseInformationPushSetting()
        }

        // once the push setting "draw_reminder_freiheitplus" is set,
        // remember in the shared preferences that it was set manually
        if (pushSettings.draw_reminder_freiheitplus != null) {
            generalSharedPreferences.setManuallyFreiheitPlusDrawReminderPushSettings()
        }
    }

    private fun setPushes(pushes: PushSettings) {
        showEmptyScreen = false
        // Clearing before addAll keeps the list equal to exactly the current sections, with no
        // duplicates from a previous load.
        _pushes.clear()
        _pushes.addAll(pushes.getPushSections())
    }

    /**
     * The list is cleared and refilled from the mock settings that pushState then holds.
     */
    fun setMockData(mockPushSettingsResponse: PushSettingsResponse) {
        showEmptyScreen = false
        _pushes.clear()
        val mockData = toPushSettings(mockPushSettingsResponse)
        // Unlike the network paths, no Loading state is emitted first.
        _pushState.value = PushSettingsViewState.Success(mockData)
        _pushes.addAll(mockData.getPushSections())
    }

    /**
     * The response is not read; the values are fixed: the freiheit+ draw reminder on, and jackpot
     * thresholds of 25000000 for Lotto and 70000000 for EuroJackpot.
     */
    private fun toPushSettings(response: PushSettingsResponse): PushSettings {
        // Both jackpot alarms are enabled with the default threshold and possible-threshold
        // constants from PushJackpotAlarm; the parameters not passed keep the constructor's
        // defaults.
        return PushSettings(
            jackpot_alarm_lotto = PushJackpotAlarm(
                true,
                PushJackpotAlarm.defaultLottoThresholdInMajor,
                PushJackpotAlarm.possibleLottoThresholdInMajor
            ),
            jackpot_alarm_eurojackpot = PushJackpotAlarm(
                true,
                PushJackpotAlarm.defaultEJPThresholdInMajor,
                PushJackpotAlarm.possibleEJPThresholdInMajor
            ),
            draw_reminder_freiheitplus = PushNotification(true)
        )
    }
}
