/*
 * Implements AccountRepository by passing customer number storage straight to AccountService. It
 * builds the balance request from that number plus the device id and access token that
 * ApiRepository supplies. getAvailableBalance sends the request through ApiService, parses a
 * successful body with Gson into AvailableBalanceResponse, and converts it into the domain
 * AvailableBalance through the private mapper. Failures, from an HTTP error status to a parse
 * error, come back as ApiResult.Error, so callers branch on the result instead of catching.
 */
package de.brareza.app.tabbar.data.repositories

import com.google.gson.Gson
import de.brareza.app.common.data.network.ApiRepository
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.ApiService
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.tabbar.data.entities.account.AvailableBalanceResponse
import de.brareza.app.tabbar.domain.account.AvailableBalance
import de.brareza.app.tabbar.domain.account.Wallet
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AccountRepositoryImpl @Inject constructor(
    private val services: ApiService,
    private val accountService: AccountService,
    private val apiRepository: ApiRepository
) : AccountRepository {
    /**
     * Not cached here, so each call reads from AccountService anew and may return null.
     */
    override fun getCustomerNumber(): String? = accountService.loadCustomerNumber()

    override fun setCustomerNumber(customerNumber: String) {
        accountService.storeCustomerNumber(customerNumber)
    }

    /**
     * Every Exception, IOException included, is turned into ApiResult.Error.
     */
    override suspend fun getAvailableBalance(): ApiResult<AvailableBalance> =
        withContext(Dispatchers.Main) {
            try {
                // All three inputs are read inside the try, so a failure fetching the device id or
                // token also becomes ApiResult.Error.
                val customerNumber = getCustomerNumber()
                val deviceId = apiRepository.getDeviceId()
                val accessToken = apiRepository.getAccessToken()
                val getAvailableBalanceRequest =
                    services.getAvailableBalance(customerNumber.toString(), "Bearer $accessToken", deviceId)
                // Retrofit's isSuccessful is true for codes 200 through 299, so a 200 is parsed
                // while a 401 or 500 takes the else branch.
                return@withContext if (getAvailableBalanceRequest.isSuccessful) {
                    // A missing body makes fromJson return null, so the !! below throws
                    // NullPointerException. That and Gson parse errors both end up as
                    // ApiResult.Error.
                    val gson = Gson()
                    val availableBalanceResponse =
                        gson.fromJson(
                            getAvailableBalanceRequest.body()?.string(),
                            AvailableBalanceResponse::class.java
                        )
                    val availableBalance =
                        mapAvailableBalanceResponseToAvailableBalance(availableBalanceResponse!!)
                    ApiResult.Success(availableBalance)
                } else {
                    // The error message is built from errorBody().toString(), logged, and wrapped
                    // rather than thrown.
                    val errorMessage = getAvailableBalanceRequest.errorBody().toString()
                    val exception = Exception(errorMessage)
                    Timber.e("Get Available Balance Response error", errorMessage, exception)
                    ApiResult.Error(exception)
                }
            } catch (exception: Exception) {
                // Only Exception subclasses land here; an Error such as OutOfMemoryError still
                // propagates.
                ApiResult.Error(exception)
            }
        }

    /**
     * Copies balance, blockedBalance and total, in that order, for each of the seven wallet
     * sections; no values are computed.
     */
    private fun mapAvailableBalanceResponseToAvailableBalance(response: AvailableBalanceResponse): AvailableBalance {
        val winningsWallet = Wallet(
            response.winnings.balance,
            response.winnings.blockedBalance,
            response.winnings.total
        )
        val lotteriesWallet = Wallet(
            response.lotteries.balance,
            response.lotteries.blockedBalance,
            response.lotteries.total
        )
        val instantLotteriesWallet = Wallet(
            response.instantLotteries.balance,
            response.instantLotteries.blockedBalance,
            response.instantLotteries.total
        )
        val gamesWallet =
            Wallet(response.games.balance, response.games.blockedBalance, response.games.total)
        val lotteryWinningsWallet = Wallet(
            response.lotteryWinnings.balance,
            response.lotteryWinnings.blockedBalance,
            response.lotteryWinnings.total
        )
        val instantLotteryWinningsWallet = Wallet(
            response.instantLotteryWinnings.balance,
            response.instantLotteryWinnings.blockedBalance,
            response.instantLotteryWinnings.total
        )
        val gamesWinningsWallet = Wallet(
            response.gamesWinnings.balance,
            response.gamesWinnings.blockedBalance,
            response.gamesWinnings.total
        )
        // Arguments are positional: the four totals come first, then the wallets in mapper order,
        // so swapping two wallets would compile yet mislabel them.
        return AvailableBalance(
            response.debt,
            response.totalNonBlocked,
            response.totalBlocked,
            response.total,
            winningsWallet,
            lotteriesWallet,
            instantLotteriesWallet,
            gamesWallet,
            lotteryWinningsWallet,
            instantLotteryWinningsWallet,
            gamesWinningsWallet
        )
    }
}
