/*
 * Holds the state of loading personal data. As data classes, Success and Error compare equal by
 * their values.
 */
package de.brareza.app.tabbar.ui.viewstate

import de.brareza.app.tabbar.domain.account.PersonalData

sealed class PersonalDataViewState {
    object Loading : PersonalDataViewState()
    data class Success(val personalData: PersonalData) : PersonalDataViewState()
    data class Error(val errorMessage: String) : PersonalDataViewState()
}
