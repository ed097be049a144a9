/*
 * Closed set of login screen states: loading, a failure carrying a message, or success carrying
 * the Login.
 */
package de.brareza.app.common.ui.login.viewstate

import de.brareza.app.common.domain.Login

sealed class LoginViewState {

    object Loading : LoginViewState()
    data class Error(val errorMessage: String) : LoginViewState()
    data class Success(val login: Login) : LoginViewState()

}
