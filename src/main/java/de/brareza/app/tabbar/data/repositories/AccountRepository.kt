/*
 * Defines synchronous customer number storage and a suspending balance fetch that wraps its
 * outcome in ApiResult.
 */
package de.brareza.app.tabbar.data.repositories

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.tabbar.domain.account.AvailableBalance

interface AccountRepository {
    fun getCustomerNumber(): String?
    fun setCustomerNumber(customerNumber: String)
    suspend fun getAvailableBalance(): ApiResult<AvailableBalance>
}
