/*
 * Carries visibility flags for the bottom bar and for the top-bar controls as separate variants.
 */
package de.brareza.app.tabbar.ui.viewstate

sealed class BarsViewState {
    data class BottomBarStatus(val showBottomBar: Boolean) : BarsViewState()
    data class TopBarStatus(val showBackButton: Boolean, val showBurgerMenu: Boolean) : BarsViewState()
}
