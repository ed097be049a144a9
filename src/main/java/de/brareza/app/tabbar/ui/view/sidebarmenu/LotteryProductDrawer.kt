/*
 * Builds the lottery section of the sidebar drawer. It shows a fixed "all lotteries" entry first,
 * then one entry for each DBG-type product of the first lottery group, then two fixed entries that
 * open external pages. Every entry reports its click to the view model before it acts. Inner
 * entries navigate through SidebarHelper with the shared WebView reference and the drawer-closing
 * callback. The two bottom entries hand a PagesUrls address to GeneralUtilities.
 */
package de.brareza.app.tabbar.ui.view.sidebarmenu

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.tabbar.constants.ProductIdentifier
import de.brareza.app.tabbar.constants.ProductTypeConstants
import de.brareza.app.tabbar.domain.sidebar.Jackpots
import de.brareza.app.tabbar.domain.sidebar.LotteryProduct
import de.brareza.app.tabbar.domain.sidebar.Product
import de.brareza.app.tabbar.utilities.PagesUrls
import de.brareza.app.tabbar.utilities.SidebarHelper

@Composable
fun LotteryProductDrawer(
    lotteryProducts:List<LotteryProduct>,
    jackpots:List<Jackpots>,
    closeDrawer:()->Unit,
    navHostController: NavHostController,
    webViewReference:MutableState<WebView?>,
    model : LighthouseViewModel = hiltViewModel()
){
    // This call runs on every recomposition of this composable, so the model gets the same key
    // each time the drawer redraws.
    model.init("tab_bar_navigation")
    // Only the first group is read. An empty list gives null here, which hides the whole lazy list
    // below, including the NKL and SKL entries.
    val lotteryProduct = lotteryProducts.firstOrNull()
    val onlyDBGProducts = lotteryProduct?.products
    val context = LocalContext.current
    Column (modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp, bottom = 20.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Unlike the product entries, this call passes true as the extra positional argument to
        // openInnerPageAction. A missing string key gives an empty label.
        SidebarMenuItem(icon = R.drawable.ic_account_lotteries, text = strings["sidebar.menu.all.lotteries"]?: "", onClick = {
            model.trackClick(ProductIdentifier.GameId.DBG_ALL_LOTTERIES.id )
            SidebarHelper().openInnerPageAction(context, navHostController, ProductIdentifier.GameId.DBG_ALL_LOTTERIES.id, closeDrawer,true,webViewReference = webViewReference)
        }, enablePlay = true)
        Spacer(modifier = Modifier.padding(top = 16.dp))
        onlyDBGProducts?.let { products ->
            if (products.isNotEmpty()) {
                LazyColumn {
                    // The count covers every product, but non-DBG products emit nothing, so they
                    // take no space and get no spacer.
                    items(count = products.size) { index ->
                        val product: Product = onlyDBGProducts[index]
                        // For the name check below, a 21-character displayName switches to
                        // shortDisplayName, while one of exactly 20 characters is kept.
                        if (product.productType == ProductTypeConstants.ProductTypes.DBG.type) {
                            // Long names fall back to the short display name
                            val productName =
                                if (product.displayName.length > 20) product.shortDisplayName else product.displayName
                            // The game id serves as the icon key, the jackpot lookup key, the
                            // tracking id and the inner-page identifier.
                            val productId = product.gameId
                            val icon = SidebarHelper().getLotteryProductIcon(productId)
                            val productJackpot = SidebarHelper().getJackpot(productId, jackpots)
                            SidebarMenuItem(
                                icon = icon,
                                text = productName,
                                textJackpot = productJackpot,
                                onClick = {
                                    model.trackClick(productId)
                                    SidebarHelper().openInnerPageAction(
                                        context,
                                        navHostController,
                                        productId,
                                        closeDrawer,webViewReference = webViewReference
                                    )
                                },
                                enablePlay = true)
                            // This spacer sits inside the type check, so only shown products are
                            // followed by the gap.
                            Spacer(modifier = Modifier.padding(top = 24.dp))
                        }
                    }
                    // These fixed entries come after all product rows in the same lazy list, so
                    // they scroll with the products rather than staying pinned.
                    item {
                        // The click opens the NKL address from PagesUrls through GeneralUtilities
                        // instead of SidebarHelper, and it does not call closeDrawer.
                        SidebarMenuItem(icon = R.drawable.ic_menu_lotteries_nkl, text = strings["sidebar.menu.lotteries.nkl"]?: "", onClick = {
                        model.trackClick(ProductIdentifier.GameId.DBG_NKL.id )
                        GeneralUtilities(context).openExternalLinks(PagesUrls(context).nklUrl)
                    }, enablePlay = true)
                        Spacer(modifier = Modifier.padding(top = 24.dp))
                    }
                    item {
                        SidebarMenuItem(icon = R.drawable.ic_menu_lotteries_skl, text = strings["sidebar.menu.lotteries.skl"]?: "", onClick = {
                        model.trackClick(ProductIdentifier.GameId.DBG_SKL.id )
                        GeneralUtilities(context).openExternalLinks(PagesUrls(context).sklUrl)
                    }, enablePlay = true)
                        Spacer(modifier = Modifier.padding(top = 24.dp))
                    }
                }// LazyColumn end
            }
        }
    }
}
