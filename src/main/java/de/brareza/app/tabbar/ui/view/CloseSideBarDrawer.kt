package de.brareza.app.tabbar.ui.view

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer's close animation finishes or is cancelled.
 */
suspend fun closeSideBarDrawer(drawerState: DrawerState) {
  drawerState.close()
}
