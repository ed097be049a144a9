/*
 * Draws the lottery-clubs section of the sidebar drawer: one fixed entry for all clubs, then a
 * scrolling list of club products. The products come from the first LotteryProduct only. Every
 * click first reports a click to the LighthouseViewModel. It then asks SidebarHelper to open an
 * inner page under the club identifier, passing along the drawer-closing callback and the shared
 * WebView holder.
 */
package de.brareza.app.tabbar.ui.view.sidebarmenu

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.tabbar.constants.ProductIdentifier
import de.brareza.app.tabbar.constants.ProductTypeConstants
import de.brareza.app.tabbar.domain.sidebar.LotteryProduct
import de.brareza.app.tabbar.utilities.SidebarHelper

/**
 * The caller owns webViewReference and closeDrawer; this function only forwards them to
 * SidebarHelper on click.
 */
@Composable
fun LotteryClubsProductDrawer(
    lotteryProduct: List<LotteryProduct>,
    closeDrawer: () -> Unit,
    navHostController: NavHostController,
    webViewReference: MutableState<WebView?>,
    model: LighthouseViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Runs on every recomposition of this function, not only the first.
    model.init("tab_bar_navigation")

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 20.dp)
    ) {
        // Any LotteryProduct after the first is ignored; an empty list gives null here.
        val products = lotteryProduct.firstOrNull()?.products
        SidebarMenuItem(
            R.drawable.ic_menu_lottory_club,
            strings["sidebar.menu.all.lotteries.clubs"] ?: "",
            onClick = {
                model.trackClick(ProductIdentifier.GameId.DBG_CLUB.id)
                SidebarHelper().openInnerPageAction(
                    context = context,
                    navController = navHostController,
                    identifier = ProductIdentifier.GameId.DBG_CLUB.id,
                    closeDrawer = closeDrawer,
                    webViewReference = webViewReference
                )
            },
            enablePlay = true
        )
        // Products are read above but used only after this spacer, so the fixed entry and gap
        // appear even when there are none.
        Spacer(modifier = Modifier.padding(top = 16.dp))
        // With null or no products, the section ends after the fixed entry and its spacer.
        if (products.isNullOrEmpty()) {
            return@Column
        } else {
            LazyColumn {
                items(products.count()) {
                    // Long names fall back to the short display name
                    val title =
                        if (products[it].displayName.count() > 20) products[it].shortDisplayName else products[it].displayName
                    val productType = products[it].productType
                    val urlPath = products[it].lotteryClubConfiguration?.urlPath
                    val gameId = products[it].gameId

                    // Products of any other type produce neither a row nor a spacer, so the list
                    // may show fewer rows than products.
                    if (productType == ProductTypeConstants.ProductTypes.LC.type) {
                        // Tracking uses the product's own gameId, but the page opens under the
                        // club identifier with the product's urlPath as subPath, which may be
                        // null.
                        SidebarMenuItem(
                            R.drawable.ic_menu_lotteries_clubs, title,
                            onClick = {
                                model.trackClick(gameId)
                                SidebarHelper().openInnerPageAction(
                                    context = context,
                                    subPath = urlPath,
                                    navController = navHostController,
                                    identifier = ProductIdentifier.GameId.DBG_CLUB.id,
                                    closeDrawer = closeDrawer,
                                    webViewReference = webViewReference
                                )
                            },
                            enablePlay = true
                        )
                        Spacer(modifier = Modifier.padding(top = 24.dp))
                    }
                }
            }
        }
    }
}
