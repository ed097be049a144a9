/*
 * Asks the checker API whether this app version may be used from the current location and maps the
 * answer to a GeoBlockingViewState in geoBlockingState. The app's VERSION_NAME is sent with the
 * request. Any error result, not only a geo rejection, is reported as blocked.
 */
package de.brareza.app.common.ui.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.brareza.app.BuildConfig
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.CheckerApiRepository
import de.brareza.app.common.ui.other.viewstate.GeoBlockingViewState

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class GeoBlockingViewModel @Inject constructor(
    private val checkerApiRepository: CheckerApiRepository,
) : ViewModel() {
    /**
     * Holds no value until the first check finishes; each checkGeoBlocking call posts a new state.
     */
    private val _geoBlockingState = MutableLiveData<GeoBlockingViewState>()
    val geoBlockingState: LiveData<GeoBlockingViewState> = _geoBlockingState

    fun checkGeoBlocking() {
        viewModelScope.launch {
            when (val result = checkerApiRepository.checkGeoBlocking(BuildConfig.VERSION_NAME)) {
                is ApiResult.Success -> {
                    // Success always carries false, meaning not blocked, and the response data
                    // itself is not read.
                    _geoBlockingState.value = GeoBlockingViewState.Success(false)
                }
                is ApiResult.Error -> {
                    Timber.e("User is geo blocked %s", result.exception.message.toString())
                    // Every ApiResult.Error, whatever its cause, is logged and reported as
                    // Error(true).
                    _geoBlockingState.value = GeoBlockingViewState.Error(true)
                }
            }
        }
    }
}
