package de.brareza.app.tabbar.ui.view

import androidx.compose.material3.DrawerState

import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.tabbar.ui.viewmodel.LotteryProductViewModel

suspend fun openBurgerMenuInMainScreenNested(
  lightHouseViewModel: LighthouseViewModel,
  lotteryProductViewModel: LotteryProductViewModel,
  drawerState: DrawerState
) {
  // The drawer opens only after tracking and the data request have completed.
  lightHouseViewModel.trackClick("burger-menu-button")
  lotteryProductViewModel.getLotteryProductData(emptyList())
  drawerState.open()
}
