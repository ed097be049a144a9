/*
 * Checks that LotteryProductViewModel filters and orders products by the federal state stored in
 * GeneralSharedPreferences, and that it stores lottery-club paths. Repo returns a fixed ApiResult
 * from getLottery. load creates the view model, requests the data and idles the main looper, so
 * the posted work is done before lotteryProduct is read.
 */
package de.brareza.app.tabbar.ui.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.constants.ProductTypeConstants
import de.brareza.app.tabbar.data.repositories.LotteryProductRepository
import de.brareza.app.tabbar.domain.sidebar.FederalStateAllowance
import de.brareza.app.tabbar.domain.sidebar.Jackpots
import de.brareza.app.tabbar.domain.sidebar.LotteryClubConfiguration
import de.brareza.app.tabbar.domain.sidebar.LotteryProduct
import de.brareza.app.tabbar.domain.sidebar.NavigationDefinition
import de.brareza.app.tabbar.domain.sidebar.Product
import de.brareza.app.tabbar.domain.sidebar.SortOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LotteryProductViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = GeneralSharedPreferences(app)

    /**
     * Builds a product with its id in its first three fields and the same SortOrder(0) for all.
     * Only the white and black lists, the type and the club path vary, so they alone decide the
     * order below.
     */
    private fun product(id: String, white: List<String> = emptyList(), black: List<String> = emptyList(),
                        type: String = "DBG", club: String? = null) =
        Product(id, id, id, true, true, NavigationDefinition(SortOrder(0), false),
            FederalStateAllowance(white, black), type, club?.let { LotteryClubConfiguration(it) })

    /**
     * getJackpots and getSite are not used by the view model calls in these tests.
     */
    private class Repo(val result: ApiResult<LotteryProduct>) : LotteryProductRepository {
        override suspend fun getLottery(productType: List<ProductTypeConstants.ProductTypes>) = result
        override suspend fun getJackpots(): ApiResult<Jackpots> = ApiResult.Error(Exception("unused"))
        override fun getSite() = ""
    }

    private fun load(result: ApiResult<LotteryProduct>) = LotteryProductViewModel(Repo(result), prefs).apply {
        getLotteryProductData(emptyList())
        // Runs the tasks the view model posted to the main looper before any result is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun productsAreFilteredByTheReportedFederalStateAndClubPathsStored() {
        // BY is the reported state that the filter compares the lists against.
        prefs.setFederalState("BY")
        val all = LotteryProduct(listOf(
            product("open"), product("onlyBY", white = listOf("BY")), product("onlyNW", white = listOf("NW")),
            product("notBY", black = listOf("BY")), product("notNW", black = listOf("NW")),
            product("club", type = "LC", club = "club-x"),
        ))
        val vm = load(ApiResult.Success(all))

        // Whitelisted for the state first, then unrestricted, then those barred only elsewhere.
        assertEquals(listOf("onlyBY", "open", "club", "notNW"), vm.lotteryProduct.single().products.map { it.gameId })
        // Only the LC product has a club path, so only club-x is stored.
        assertEquals(listOf("club-x"), prefs.getLotteryClubsSubPaths())

        // A failed request empties the drawer's list.
        assertEquals(emptyList<LotteryProduct>(), load(ApiResult.Error(Exception("down"))).lotteryProduct)
    }
}
