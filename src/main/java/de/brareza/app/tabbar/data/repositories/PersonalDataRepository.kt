/*
 * Contract for the stored customer number, the site identifier and the remote personal data
 * request.
 */
package de.brareza.app.tabbar.data.repositories

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.tabbar.domain.account.PersonalData

interface PersonalDataRepository {
    fun getCustomerNumber(): String?
    fun getSite(): String
    suspend fun getPersonalData(): ApiResult<PersonalData>
}
