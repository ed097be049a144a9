/*
 * Loads the user's personal data through PersonalDataRepository and publishes it both as a
 * LiveData view state and as a Compose snapshot list holding at most one PersonalData. Each fetch
 * runs in viewModelScope and moves the state from Loading to Success or Error.
 */
package de.brareza.app.tabbar.ui.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.tabbar.data.repositories.PersonalDataRepository
import de.brareza.app.tabbar.domain.account.PersonalData
import de.brareza.app.tabbar.ui.viewstate.PersonalDataViewState
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class PersonalDataViewModel @Inject constructor(
    private val personalDataRepository: PersonalDataRepository
) : ViewModel() {

    private val _personalDataState = MutableLiveData<PersonalDataViewState>()
    /**
     * The snapshot list lets Compose readers recompose when the data is replaced or cleared.
     */
    private val _personalData = mutableStateListOf<PersonalData>()

    val personalDataState: LiveData<PersonalDataViewState> get() = _personalDataState
    val personalData: List<PersonalData> get() = _personalData

    /**
     * The list is emptied on every failure path, both repository errors and payloads that are not
     * PersonalData. After a failed refresh, the UI therefore never shows stale data.
     */
    fun fetchPersonalData() {
        viewModelScope.launch {
            _personalDataState.value = PersonalDataViewState.Loading
            when (val result = personalDataRepository.getPersonalData()) {
                is ApiResult.Error -> {
                    // The %s placeholder receives the exception message, which may be null.
                    Timber.e("Error in fetching personal data, %s", result.exception.message)
                    _personalDataState.value = PersonalDataViewState.Error(result.exception.message ?: "Unknown error occurred")
                    _personalData.clear()
                }
                is ApiResult.Success -> {
                    // The safe cast routes any other payload type to the error branch instead of
                    // throwing.
                    val data = result.data as? PersonalData
                    if (data != null) {
                        _personalDataState.value = PersonalDataViewState.Success(data)
                        setPersonalData(data)
                    } else {
                        Timber.e("Unexpected data format: ${result.data}")
                        _personalDataState.value = PersonalDataViewState.Error("Unexpected data format")
                        _personalData.clear()
                    }
                }
            }
        }
    }

    /**
     * Clearing before adding keeps the list at a single, most recent entry.
     */
    private fun setPersonalData(personalData: PersonalData) {
        _personalData.clear()
        _personalData.add(personalData)
    }
}
