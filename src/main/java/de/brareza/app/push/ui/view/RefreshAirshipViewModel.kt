/*
 * A Hilt-injected view model that exposes the repository's initial Airship refresh to the UI.
 */
package de.brareza.app.push.ui.view

import androidx.lifecycle.ViewModel
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.push.data.repositories.PushApiRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RefreshAirshipViewModel @Inject constructor(
    private val pushApiRepository: PushApiRepository,
) : ViewModel() {
    /**
     * This is a suspend call with no scope of its own, so callers must run it in a coroutine.
     */
    suspend fun initialRefreshAirship(): ApiResult<Boolean> = pushApiRepository.initialRefreshAirship()
}
