/*
 * Both outcomes carry a blocked flag, so even an error yields a blocking decision.
 */
package de.brareza.app.common.ui.other.viewstate

sealed class GeoBlockingViewState {
    data class Success(val blocked: Boolean) : GeoBlockingViewState()
    data class Error(val blocked: Boolean) : GeoBlockingViewState()
}
