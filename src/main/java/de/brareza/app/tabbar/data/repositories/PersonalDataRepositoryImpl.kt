/*
 * Loads the signed-in user's personal data. It gathers the customer number from AccountService and
 * the device id and access token from ApiRepository, then sends them with the site identifier to
 * ApiService. A successful body is parsed with Gson and mapped to the domain PersonalData. A
 * failed response is logged and returned as ApiResult.Error. Any exception thrown along the way
 * also becomes ApiResult.Error.
 */
package de.brareza.app.tabbar.data.repositories

import com.google.gson.Gson

import de.brareza.app.common.constants.Lotto24Constants
import de.brareza.app.common.constants.Tipp24Constants
import de.brareza.app.common.data.network.ApiRepository
import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.ApiService
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.tabbar.data.entities.account.PersonalDataResponse
import de.brareza.app.tabbar.domain.account.PersonalData
import de.brareza.app.tabbar.domain.account.UserData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class PersonalDataRepositoryImpl @Inject constructor(
    private val services: ApiService,
    private val accountService: AccountService,
    private val apiRepository: ApiRepository
) : PersonalDataRepository {

    override fun getCustomerNumber(): String? {
        // May return null. Callers of the interface have to handle that.
        return accountService.loadCustomerNumber()
    }

    override fun getSite(): String {
        return if (isTipp()) Tipp24Constants().SITE_IDENTIFIER else Lotto24Constants().SITE_IDENTIFIER
    }

    override suspend fun getPersonalData(): ApiResult<PersonalData> {
        return withContext(Dispatchers.Main) {
            try {
                val customerNumber = getCustomerNumber()
                val deviceID = apiRepository.getDeviceId()
                val accessToken = apiRepository.getAccessToken()

                val response = services.getPersonalData(
                    customerNumber = customerNumber.toString(),
                    authorizationHeader = "Bearer $accessToken",
                    deviceId = deviceID,
                    site = getSite()
                )

                if (response.isSuccessful) {
                    return@withContext ApiResult.Success(
                        mapPersonalDataResponseToPersonalData(
                            Gson().fromJson(
                                response.body()?.string(),
                                PersonalDataResponse::class.java
                            )
                        )
                    )

                } else {
                    val exception = Exception("${response.errorBody()}")
                    Timber.e("Get Personal Data Response error",response.errorBody().toString(),exception)
                    return@withContext ApiResult.Error(exception)
                }


            } catch (e: Exception) {
                // Also catches exceptions thrown while reading the customer number, device id or
                // token, not only network and parsing failures.
                return@withContext ApiResult.Error(e)
            }
        }
    }

    /**
     * Missing mobile numbers and email addresses become empty strings. The first, last and birth
     * names are passed through unchanged.
     */
    private fun mapPersonalDataResponseToPersonalData(response: PersonalDataResponse): PersonalData {
        return PersonalData(
            personalData = UserData(
                mobileNumber = response.personalData.mobileNumber ?: "",
                firstName = response.personalData.firstName,
                lastName = response.personalData.lastName,
                birthName = response.personalData.birthName,
                emailAddress = response.personalData.emailAddress ?: ""
            )
        )
    }
}
