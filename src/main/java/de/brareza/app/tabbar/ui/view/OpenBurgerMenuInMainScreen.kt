/*
 * Handles a burger menu press by tracking the click, requesting lottery product data, then opening
 * the drawer.
 */
package de.brareza.app.tabbar.ui.view

import androidx.compose.material3.DrawerState

import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.tabbar.ui.viewmodel.LotteryProductViewModel

suspend fun openBurgerMenuInMainScreen(
  lightHouseViewModel: LighthouseViewModel,
  lotteryProductViewModel: LotteryProductViewModel,
  drawerState: DrawerState
) {
  lightHouseViewModel.trackClick("burger-menu-button")
  lotteryProductViewModel.getLotteryProductData(emptyList())
  // Suspends until the drawer finishes opening.
  drawerState.open()
}
