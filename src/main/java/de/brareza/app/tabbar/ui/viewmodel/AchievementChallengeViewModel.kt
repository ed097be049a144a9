/*
 * Loads the user's achievement challenge and publishes it both as a LiveData view state and as a
 * one-entry Compose list. getAchievementChallengeData runs in viewModelScope: Loading, then the
 * repository call, then Success or Error. On success setAchievementChallengeData replaces the
 * list, hands the challenge and the application context to AchievementChallengeHelper, and may set
 * a navigation-bar badge once, gated by three GeneralSharedPreferences flags. A payload of the
 * wrong type reports an error but keeps the previous list, while an API error clears it.
 */
package de.brareza.app.tabbar.ui.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.data.repositories.AchievementChallengeRepository
import de.brareza.app.tabbar.domain.achievement.AchievementChallenge
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.tabbar.ui.viewstate.AchievementChallengeViewState
import de.brareza.app.tabbar.utilities.AchievementChallengeHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AchievementChallengeViewModel @Inject constructor(
    private val achievementChallengeRepository: AchievementChallengeRepository,
    private val generalSharedPreferences: GeneralSharedPreferences,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Latest load phase for observers: Loading, then one Success or Error for each call.
     */
    private val _achievementChallengeDataState = MutableLiveData<AchievementChallengeViewState>()
    val achievementChallengeDataState: LiveData<AchievementChallengeViewState>
        get() = _achievementChallengeDataState

    /**
     * Compose snapshot list holding zero or one challenge, changed only through clear and add in
     * this class.
     */
    private val _achievementChallenge = mutableStateListOf<AchievementChallenge>()
    val achievementChallenge: List<AchievementChallenge>
        get() = _achievementChallenge

    /**
     * Each call starts a new coroutine and none are cancelled, so with overlapping calls the last
     * to finish wins.
     */
    fun getAchievementChallengeData() {
        viewModelScope.launch {
            _achievementChallengeDataState.value = AchievementChallengeViewState.Loading
            when (val result = achievementChallengeRepository.getAchievementChallenge()) {
                is ApiResult.Success -> {
                    // Runtime type check; on a mismatch only the error state is set, and the list
                    // and the badge logic are skipped.
                    if (result.data is AchievementChallenge) {
                        _achievementChallengeDataState.value =
                            AchievementChallengeViewState.Success(result.data)
                        setAchievementChallengeData(result.data)
                    } else {
                        Timber.e("Unexpected data format: ${result.data}")
                        _achievementChallengeDataState.value =
                            AchievementChallengeViewState.Error("Unexpected data format for achievement challenge")
                    }
                }
                is ApiResult.Error -> {
                    Timber.e(
                        "Error in fetching achievement challenge data",
                        result.exception.message.toString()
                    )
                    // Falls back to a fixed text when the exception has no message.
                    _achievementChallengeDataState.value =
                        AchievementChallengeViewState.Error(result.exception.message ?: "Unknown error occurred")
                    // Empties the list so nothing stale is shown after a failed load.
                    _achievementChallenge.clear()
                }
            }
        }
    }

    private fun setAchievementChallengeData(
        achievementChallenge: AchievementChallenge
    ) {
        // Clear and add keep the list at one entry, e.g. repeated successful loads leave size 1.
        _achievementChallenge.clear()
        _achievementChallenge.add(achievementChallenge)
        // Runs on every successful load, not only the first, with a new helper instance created
        // for each call.
        AchievementChallengeHelper().processingAchievementChallengeGiftsLocally(
            context,
            achievementChallenge
        )

        // True only when getIsDeepLink, isProfileLoginSettings and
        // isTheFirstLoginAchievementChallengeGifts all return false; any one returning true
        // suppresses the badge.
        val isShouldShowTheBadge =
            !generalSharedPreferences.getIsDeepLink() &&
                    !generalSharedPreferences.isProfileLoginSettings() &&
                    !generalSharedPreferences.isTheFirstLoginAchievementChallengeGifts()

        // The injected context is the application's, so the badge is set on the running tab
        // activity; setting the flag after the badge makes the third condition false, so later
        // loads do not set the badge again.
        val activity = TabMainActivity.current
        // With no current tab activity nothing happens and the flag stays unset, so a later
        // successful load can still set the badge.
        if (isShouldShowTheBadge && activity != null) {
            activity.setBadgeForNavigationBar()
            generalSharedPreferences.setTheFirstLoginAchievementChallengeGifts(true)
        }
    }
}
