/*
 * Exposes the account's available balance to the UI and passes customer-number, credential,
 * remember-me and logout calls straight through to AccountService or AccountRepository.
 * getAvailableBalanceData starts a coroutine in viewModelScope that sets Loading, awaits the
 * repository, then publishes Success or Error through accountDataState. The same fetch keeps
 * availableBalance, a Compose snapshot list, at one entry on success and empties it on an API
 * error. A payload of an unexpected type reports an error but leaves the list as it was.
 */
package de.brareza.app.tabbar.ui.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.tabbar.data.repositories.AccountRepository
import de.brareza.app.tabbar.domain.account.AvailableBalance
import de.brareza.app.tabbar.ui.viewstate.AccountViewState
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    val accountService: AccountService
) : ViewModel() {

    /**
     * Holds the latest fetch phase, so observers see Loading first and then one Success or Error
     * for each call.
     */
    private val _accountDataState = MutableLiveData<AccountViewState>()
    val accountDataState: LiveData<AccountViewState> get() = _accountDataState

    /**
     * Compose snapshot list, so composables reading availableBalance recompose when it changes; it
     * is only changed through clear and add below, which keep it at zero or one entry.
     */
    private val _availableBalance = mutableStateListOf<AvailableBalance>()
    val availableBalance: List<AvailableBalance> get() = _availableBalance

    fun getUsername(): String? = accountService.loadUsername()

    fun getPassword(): String? = accountService.loadPassword()

    fun getAccessToken(): String? = accountService.loadAccessToken()

    fun getCustomerNumber(): String? = accountRepository.getCustomerNumber()

    fun setCustomerNumber(customerNumber: String) = accountRepository.setCustomerNumber(customerNumber)

    fun logoutUserCleanData() {
        accountService.logoutUser()
    }

    fun setCredentials(username: String?, password: String?, deviceId: String?) {
        accountService.storeCredentials(username, password, deviceId)
    }

    fun setRememberMe(userWantsToBeRemembered: Boolean) {
        accountService.storeRememberMe(userWantsToBeRemembered)
    }

    /**
     * Each call launches its own coroutine and nothing cancels earlier ones, so with overlapping
     * calls the last to finish sets the state.
     */
    fun getAvailableBalanceData() {
        viewModelScope.launch {
            // Set before the request so the UI can show progress; assigning value is done here
            // because viewModelScope runs on the main dispatcher.
            _accountDataState.value = AccountViewState.Loading
            when (val result = accountRepository.getAvailableBalance()) {
                is ApiResult.Success -> {
                    // Type is checked at runtime; a mismatch logs, reports an error and does not
                    // touch the list, so an older balance stays visible.
                    if (result.data is AvailableBalance) {
                        _accountDataState.value = AccountViewState.Success(result.data)
                        setAvailableBalanceData(result.data)
                    } else {
                        Timber.e("Unexpected data format: ${result.data}")
                        _accountDataState.value =
                            AccountViewState.Error("Unexpected data format")
                    }
                }
                is ApiResult.Error -> {
                    Timber.e(
                        "Error in fetching account balance data",
                        result.exception.message.toString()
                    )
                    // Uses a fixed text when the exception carries no message.
                    _accountDataState.value =
                        AccountViewState.Error(result.exception.message ?: "Unknown error occurred")
                    // Cleared so no stale balance stays on screen after a failed fetch.
                    _availableBalance.clear()
                }
            }
        }
    }

    /**
     * Replaces rather than appends, e.g. two successful loads in a row still leave exactly one
     * entry.
     */
    private fun setAvailableBalanceData(availableBalance: AvailableBalance) {
        _availableBalance.clear()
        _availableBalance.add(availableBalance)
    }
}
