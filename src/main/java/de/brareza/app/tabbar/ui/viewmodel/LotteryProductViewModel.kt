/*
 * Fetches lottery products and jackpots from LotteryProductRepository and exposes each result in
 * two ways: as a LiveData view state that moves from Loading to Success or Error, and as a Compose
 * snapshot list that holds at most one element. Product data is narrowed to the federal state
 * stored in GeneralSharedPreferences before it is stored. As a side effect, the lottery club
 * sub-paths kept in those preferences are rebuilt. The two fetches are independent. Each runs in
 * viewModelScope, on the main dispatcher that the LiveData value setter requires.
 */
package de.brareza.app.tabbar.ui.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.constants.ProductTypeConstants
import de.brareza.app.tabbar.data.repositories.LotteryProductRepository
import de.brareza.app.tabbar.domain.sidebar.Jackpots
import de.brareza.app.tabbar.domain.sidebar.LotteryProduct
import de.brareza.app.tabbar.domain.sidebar.Product
import de.brareza.app.tabbar.ui.viewstate.JackpotsViewState
import de.brareza.app.tabbar.ui.viewstate.LotteryProductViewState
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class LotteryProductViewModel @Inject constructor(
    private val lotteryProductRepository: LotteryProductRepository,
    private val generalSharedPreferences: GeneralSharedPreferences
) : ViewModel() {
    /**
     * Drives the loading, success and error UI. The Success state carries the unfiltered
     * repository result, while the snapshot list below holds the filtered one.
     */
    private val _lotteryProductDataState = MutableLiveData<LotteryProductViewState>()
    private val _jackpotsDataState = MutableLiveData<JackpotsViewState>()

    /**
     * Compose snapshot list that Compose observes, so replacing its content recomposes readers. It
     * is only ever cleared and then given a single entry.
     */
    private val _lotteryProduct = mutableStateListOf<LotteryProduct>()
    private val _jackpots = mutableStateListOf<Jackpots>()

    val lotteryProductDataState: LiveData<LotteryProductViewState> get() = _lotteryProductDataState

    val jackpotsDataState: LiveData<JackpotsViewState> get() = _jackpotsDataState

    val lotteryProduct: List<LotteryProduct> get() = _lotteryProduct

    val jackpots: List<Jackpots> get() = _jackpots

    /**
     * Sets Loading synchronously inside the coroutine, suspends on the repository call, then
     * publishes the outcome. Repeated calls launch parallel coroutines, and whichever finishes
     * last wins.
     */
    fun getLotteryProductData(productTypes: List<ProductTypeConstants.ProductTypes>) {
        viewModelScope.launch {
            _lotteryProductDataState.value = LotteryProductViewState.Loading
            when (val result = lotteryProductRepository.getLottery(productTypes)) {
                is ApiResult.Error -> {
                    Timber.e("Error in fetching lottery product data", result.exception.message.toString())
                    _lotteryProductDataState.value =
                        LotteryProductViewState.Error(result.exception.message ?: "Unknown error occurred")
                    // On a successful call with the wrong payload type, the else branch below
                    // leaves the previously stored list as it is. Only this error path empties it.
                    _lotteryProduct.clear()
                }

                is ApiResult.Success -> {
                    // The safe cast turns a payload of any other type into the error branch
                    // instead of a ClassCastException.
                    val lotteryProductData = result.data as? LotteryProduct
                    if (lotteryProductData != null) {
                        _lotteryProductDataState.value = LotteryProductViewState.Success(lotteryProductData)
                        // With no stored federal state, a blank string is passed on, so no
                        // whitelist entry can match it.
                        val federalState = generalSharedPreferences.getFederalState() ?: ""
                        setLotteryProductData(lotteryProductData, federalState)
                    } else {
                        Timber.e("Unexpected data format: ${result.data}")
                        _lotteryProductDataState.value =
                            LotteryProductViewState.Error("Unexpected data format for lottery data")
                    }
                }
            }
        }
    }

    // Keeps products allowed in the given federal state: whitelisted ones first,
    // then unrestricted ones, then blacklisted-elsewhere ones.
    private fun filterLotteryProducts(
        lotteryProductData: LotteryProduct,
        federalState: String
    ): LotteryProduct {
        // The three filters are disjoint. This group needs an empty whitelist and an empty
        // blacklist, and the third group needs an empty whitelist and a non-empty blacklist. For
        // example, with A whitelisted for X, B unrestricted and C blacklisted for Y: state X
        // yields A, B, C, while state Y yields only B.
        val products = lotteryProductData.products.filter { product ->
            product.federalStateAllowance.whitelist.isEmpty() &&
                product.federalStateAllowance.blacklist.isEmpty()
        }

        // A product whose whitelist contains the state is kept even if its own blacklist also
        // lists that state.
        val federalStateProducts = lotteryProductData.products.filter { product ->
            product.federalStateAllowance.whitelist.contains(federalState)
        }

        // A product with a non-empty whitelist never lands here, so whitelist-only products for
        // other states are dropped entirely.
        val blackListedFederalStateProducts = lotteryProductData.products.filter { product ->
            product.federalStateAllowance.blacklist.isNotEmpty() &&
                (
                    !product.federalStateAllowance.blacklist.contains(federalState) &&
                        product.federalStateAllowance.whitelist.isEmpty()
                    )
        }

        return LotteryProduct(federalStateProducts + products + blackListedFederalStateProducts)
    }

    private fun setLotteryProductData(
        lotteryProductData: LotteryProduct,
        federalState: String
    ) {
        // The list is cleared first so it never holds more than the one filtered result.
        _lotteryProduct.clear()
        val filteredList = filterLotteryProducts(lotteryProductData, federalState)
        _lotteryProduct.add(filteredList)

        // This reads back through the public getter, which now exposes the filtered entry just
        // added.
        val mainLstProducts = lotteryProduct.firstOrNull()?.products
        // The stored club list is wiped even when no products follow, so an empty result leaves no
        // club paths saved.
        generalSharedPreferences.clearLotteryClubList()
        val lotteryClubPath = mutableListOf<String>()
        if (mainLstProducts != null && mainLstProducts.isNotEmpty()) {
            mainLstProducts.forEach { product ->
                if (product.productType == ProductTypeConstants.ProductTypes.LC.type) {
                    product.lotteryClubConfiguration?.urlPath?.let { lotteryClubPath.add(it) }
                }
            }
            // This is skipped for an empty product list. A list with no LC products stores an
            // empty path list.
            generalSharedPreferences.addLotteryClubsSubPaths(lotteryClubPath)
        }
    }

    /**
     * Mirrors getLotteryProductData, but applies no state filtering and touches no preferences.
     */
    fun getJackpotsData() {
        viewModelScope.launch {
            _jackpotsDataState.value = JackpotsViewState.Loading
            when (val result = lotteryProductRepository.getJackpots()) {
                is ApiResult.Error -> {
                    Timber.e("Error in fetching jackpots data", result.exception.message.toString())
                    _jackpotsDataState.value = JackpotsViewState.Error(result.exception.message ?: "Unknown error occurred")
                    _jackpots.clear()
                }

                is ApiResult.Success -> {
                    // A wrong payload type reports an error but keeps any jackpots already in the
                    // list.
                    val jackpotsData = result.data as? Jackpots
                    if (jackpotsData != null) {
                        _jackpotsDataState.value = JackpotsViewState.Success(jackpotsData)
                        setJackpotsData(jackpotsData)
                    } else {
                        Timber.e("Unexpected data format: ${result.data}")
                        _jackpotsDataState.value =
                            JackpotsViewState.Error("Unexpected data format for jackpots data")
                    }
                }
            }
        }
    }

    /**
     * Replaces rather than appends, so the list holds at most the latest jackpots result.
     */
    private fun setJackpotsData(jackpotData: Jackpots) {
        _jackpots.clear()
        _jackpots.add(jackpotData)
    }
}
