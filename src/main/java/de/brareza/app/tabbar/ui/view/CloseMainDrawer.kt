/*
 * Closes the given drawer, suspending until its close animation ends.
 */
package de.brareza.app.tabbar.ui.view

import androidx.compose.material3.DrawerState

suspend fun closeMainDrawer(drawerState: DrawerState) {
  drawerState.close()
}
