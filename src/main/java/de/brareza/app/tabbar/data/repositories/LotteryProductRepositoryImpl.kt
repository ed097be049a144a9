/*
 * Fetches the lottery product list and the jackpot data for the current site from ApiService and
 * turns each JSON response into a domain model wrapped in ApiResult. Both suspend methods follow
 * the same path. They switch to Dispatchers.Main and call the service with the site from
 * getSite(). A successful response body is read as a string, parsed with Gson into the response
 * entity and passed to a private mapper. A failed response becomes an Exception built from
 * errorBody, which is logged with Timber and returned. The class keeps no state apart from the
 * injected ApiService.
 */
package de.brareza.app.tabbar.data.repositories

import com.google.gson.Gson

import de.brareza.app.common.constants.Lotto24Constants
import de.brareza.app.common.constants.Tipp24Constants
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.ApiService
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.tabbar.constants.ProductTypeConstants
import de.brareza.app.tabbar.data.entities.sidebar.JackpotsResponse
import de.brareza.app.tabbar.data.entities.sidebar.LotteryProductResponse
import de.brareza.app.tabbar.domain.sidebar.FederalStateAllowance
import de.brareza.app.tabbar.domain.sidebar.JackpotAmount
import de.brareza.app.tabbar.domain.sidebar.Jackpots
import de.brareza.app.tabbar.domain.sidebar.JackpotsData
import de.brareza.app.tabbar.domain.sidebar.LotteryClubConfiguration
import de.brareza.app.tabbar.domain.sidebar.LotteryProduct
import de.brareza.app.tabbar.domain.sidebar.NavigationDefinition
import de.brareza.app.tabbar.domain.sidebar.Product
import de.brareza.app.tabbar.domain.sidebar.SortOrder
import de.brareza.app.tabbar.ui.view.exceptions.JackpotException
import de.brareza.app.tabbar.ui.view.exceptions.LotteryProductException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class LotteryProductRepositoryImpl @Inject constructor(private val services: ApiService) :
    LotteryProductRepository {

    override fun getSite(): String {
       // The site is chosen again on every call from isTipp(), so requests follow the current
       // brand, and a new constants object is built each time.
       return if (isTipp()) Tipp24Constants().SITE_IDENTIFIER else Lotto24Constants().SITE_IDENTIFIER
    }

    override suspend fun getLottery(productType: List<ProductTypeConstants.ProductTypes>): ApiResult<LotteryProduct> {
        return withContext(Dispatchers.Main) {
            try {
                // Converts each enum entry into its wire string, keeping the order of the input.
                // An empty list is sent as an empty list.
                val productTypes: List<String> = productType.map { type -> type.type }
                // If Gson gets a null body string it returns null, which fails the mapper's
                // non-null parameter and so also ends in the catch below as ApiResult.Error.
                val response = services.getLotteryProductData(getSite(), productTypes)
                if (response.isSuccessful) {
                    return@withContext ApiResult.Success(
                        mapLotteryProductsResponseToLotteryProducts(
                            Gson().fromJson(
                                response.body()?.string(),
                                LotteryProductResponse::class.java
                            )
                        )
                    )
                } else {
                    // The message is the string form of errorBody, or "null" when there is none.
                    val exception = Exception("${response.errorBody()}")
                    // LotteryProductException is used only for the log entry. The caller receives
                    // the plain Exception.
                    Timber.e(LotteryProductException("Get Lottery Product Data Response error ${exception.message}"))
                    return@withContext ApiResult.Error(exception)
                }
            } catch (e: Exception) {
                // Covers failures thrown by the request, by Gson parsing and by mapping, so
                // callers only have to handle ApiResult.
                return@withContext ApiResult.Error(e)
            }
        }
    }

    /**
     * Drops hidden products, orders the rest by their mobile sort value, ascending, then copies
     * each one into domain types. For example, visible products with mobile 3 and 1 plus a hidden
     * one with 0 come out as [1, 3].
     */
    private fun mapLotteryProductsResponseToLotteryProducts(response: LotteryProductResponse): LotteryProduct {
        return LotteryProduct(response.products.filter { products ->
            products.visible
        }.sortedBy {
            // sortedBy is stable, so products with equal mobile values keep the order they had in
            // the response.
            it.navigationDefinition.sortOrder.mobile
        }.map { products ->
            Product(
                gameId = products.gameId,
                displayName = products.displayName,
                shortDisplayName = products.shortDisplayName,
                active = products.active,
                visible = products.visible,
                navigationDefinition = NavigationDefinition(
                    sortOrder = SortOrder(
                        mobile = products.navigationDefinition.sortOrder.mobile
                    ),
                    compactQuickpickInNavigation = products.navigationDefinition.compactQuickpickInNavigation
                ),
                federalStateAllowance = FederalStateAllowance(
                    whitelist = products.federalStateAllowance.whitelist,
                    blacklist = products.federalStateAllowance.blacklist
                ),
                productType = products.productType,
                lotteryClubConfiguration = LotteryClubConfiguration(
                    urlPath = products.lotteryClubConfiguration?.urlPath
                )
            )
        })
    }

    /**
     * Same flow as getLottery: the catch covers every Exception, so IOException also becomes
     * ApiResult.Error.
     */
    override suspend fun getJackpots(): ApiResult<Jackpots> {
        return withContext(Dispatchers.Main) {
            try {
                // Only the site is sent. No product type filter applies here, unlike getLottery.
                val response = services.getJackpotsData(getSite())

                if (response.isSuccessful) {
                    return@withContext ApiResult.Success(
                        mapJackpotsResponseToJackpots(
                            Gson().fromJson(
                                response.body()?.string(),
                                JackpotsResponse::class.java
                            )
                        )
                    )
                } else {
                    val exception = Exception("${response.errorBody()}")
                    // JackpotException is used only for logging. The returned error holds the
                    // plain Exception.
                    Timber.e(JackpotException("Get Jackpots Data Response error ${exception.message}"))
                    return@withContext ApiResult.Error(exception)
                }
            } catch (e: Exception) {
                return@withContext ApiResult.Error(e)
            }
        }
    }
    /**
     * Keeps every jackpot entry in response order, with no filtering or sorting.
     */
    private fun mapJackpotsResponseToJackpots(response: JackpotsResponse): Jackpots {
        return Jackpots(
            jackpots = response.jackpots.map { responseJackpots ->
                JackpotsData(
                    gameId = responseJackpots.gameId,
                    amount = responseJackpots.amount?.let {
                        // Built only when the response carries an amount. Otherwise amount stays
                        // null in the domain object.
                        JackpotAmount(
                            amountInMinor = it.amountInMinor,
                            currency = it.currency
                        )
                    }
                )
            }
        )
    }
}
