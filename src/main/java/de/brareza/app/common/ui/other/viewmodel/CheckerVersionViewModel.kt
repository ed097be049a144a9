/*
 * Runs a one-shot check of the current app version on viewModelScope and publishes the outcome
 * through checkState as LiveData. Each checkVersion call launches its own coroutine, so
 * overlapping calls each post a state, and whichever finishes last is what observers keep.
 */
package de.brareza.app.common.ui.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.CheckerApiRepository
import de.brareza.app.common.ui.other.viewstate.CheckerVersionViewState

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class CheckerVersionViewModel @Inject constructor(private val checkerApiRepository: CheckerApiRepository) :
    ViewModel() {

    /**
     * Holds no value until the first check completes.
     */
    private val _checkState = MutableLiveData<CheckerVersionViewState>()
    val checkState: LiveData<CheckerVersionViewState> = _checkState

    fun checkVersion() {
        viewModelScope.launch {
            when (val result = checkerApiRepository.checkCurrentAppVersion()) {
                is ApiResult.Success -> {
                    _checkState.value = CheckerVersionViewState.Success(result.data)
                }
                is ApiResult.Error -> {
                    Timber.e("Error in check version %s", result.exception.message.toString())
                    // A null exception message becomes the fixed fallback text, while the log line
                    // above prints "null" for the same case.
                    _checkState.value =
                        CheckerVersionViewState.Error(
                            result.exception.message ?: "Unknown error occurred",
                        )
                }
            }
        }
    }
}
