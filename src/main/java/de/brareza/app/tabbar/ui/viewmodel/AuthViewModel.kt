package de.brareza.app.tabbar.ui.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import de.brareza.app.common.data.network.ApiClient
import de.brareza.app.common.utilities.AccountService

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class AuthViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val accountService: AccountService,
    private val apiClient: ApiClient
) : ViewModel() {

    val _isUserLoggedIn = MutableLiveData<Boolean>()
    val isUserLoggedIn: LiveData<Boolean> = _isUserLoggedIn

    val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = _isLoading

    val _isBottomSheetVisible = MutableLiveData(true)
    val isBottomSheetVisible: LiveData<Boolean> = _isBottomSheetVisible

    private val _sessionStateChanges = MutableStateFlow(false)
    val sessionStateChanges: StateFlow<Boolean> get() = _sessionStateChanges

    init {
        checkTokenValidity()
    }

    /**
     * The user counts as logged in only when a stored token exists, the server accepts it, and the
     * session flag is true. The bottom sheet is then shown exactly when the user is not logged in.
     */
    fun checkTokenValidity() {
        // to show the bottom sheet when user is not logged in and make it gone when is logged in
        Timber.i("calling login check in profile native with session: ${sessionStateChanges.value}")
        // The token is read on the calling thread before the coroutine starts, so the check uses
        // the token present at call time.
        val accessToken = accountService.loadAccessToken()
        viewModelScope.launch {
            // Short-circuit evaluation ensures isTokenValid runs only for a non-empty token.
            // When called from init the session flag is still false,
            // so the result is false until updateSessionState(true) runs and the check is
            // repeated.
            _isUserLoggedIn.value = !(accessToken.isNullOrEmpty())
                    && apiClient.isTokenValid(accessToken)
                    && sessionStateChanges.value
            // This reads the value assigned just above in the same coroutine, so it is non-null
            // here.
            _isBottomSheetVisible.value = !isUserLoggedIn.value!!
            delay(1000)
        }

    }

    fun updateSessionState(isActive: Boolean) {
        _sessionStateChanges.value = isActive
    }

    fun logout() {
        _isUserLoggedIn.value = false
        _isBottomSheetVisible.value = true
        _sessionStateChanges.value = false
    }
}
