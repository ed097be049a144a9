/*
 * Reacts to drawer state emissions by starting a lottery product data fetch each time the drawer
 * reports it is open.
 */
package de.brareza.app.tabbar.ui.view

import androidx.compose.material3.DrawerValue

import de.brareza.app.tabbar.ui.viewmodel.LotteryProductViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DrawerOpenCollector(
  private val coroutineScope: CoroutineScope,
  private val lotteryProductViewModel: LotteryProductViewModel
) : FlowCollector<DrawerValue> {
  override suspend fun emit(value: DrawerValue) {
    if (value == DrawerValue.Open) {
      // Launched in the supplied scope so emit returns without waiting for the fetch.
      coroutineScope.launch {
        lotteryProductViewModel.getLotteryProductData(emptyList())
      }
    }
  }
}
