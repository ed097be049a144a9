package de.brareza.app.tabbar.ui.view

import androidx.compose.material3.DrawerState

import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.tabbar.ui.viewmodel.LotteryProductViewModel

suspend fun openBurgerMenu(
  lightHouseViewModel: LighthouseViewModel,
  lotteryProductViewModel: LotteryProductViewModel,
  drawerState: DrawerState
) {
  // Click is tracked before loading data and opening the drawer.
  lightHouseViewModel.trackClick("burger-menu-button")
  lotteryProductViewModel.getLotteryProductData(emptyList())
  // Opens only after the data request returns, since that call runs first.
  drawerState.open()
}
