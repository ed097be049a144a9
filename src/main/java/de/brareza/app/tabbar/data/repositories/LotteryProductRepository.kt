/*
 * Declares the data source contract for lottery product data, jackpot figures and the site
 * identifier; both fetches report success or failure through ApiResult.
 */
package de.brareza.app.tabbar.data.repositories

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.tabbar.constants.ProductTypeConstants
import de.brareza.app.tabbar.domain.sidebar.Jackpots
import de.brareza.app.tabbar.domain.sidebar.LotteryProduct

interface LotteryProductRepository {
    suspend fun getLottery(productType: List<ProductTypeConstants.ProductTypes>): ApiResult<LotteryProduct>
    suspend fun getJackpots(): ApiResult<Jackpots>
    fun getSite(): String
}
