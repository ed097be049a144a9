package de.brareza.app.tabbar.ui.view

import androidx.compose.material3.DrawerState

/**
 * Same behaviour as closeMainDrawer; suspends until the drawer settles closed.
 */
suspend fun closeMainDrawerOther(drawerState: DrawerState) {
  drawerState.close()
}
