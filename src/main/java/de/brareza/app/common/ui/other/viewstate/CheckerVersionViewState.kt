/*
 * Either a loaded CheckerVersion or an error message, so an exhaustive when needs no else branch.
 */
package de.brareza.app.common.ui.other.viewstate

import de.brareza.app.common.domain.checkerversion.CheckerVersion

sealed class CheckerVersionViewState {
    data class Success(val checkVersion: CheckerVersion) : CheckerVersionViewState()
    data class Error(val errorMessage: String) : CheckerVersionViewState()
}
