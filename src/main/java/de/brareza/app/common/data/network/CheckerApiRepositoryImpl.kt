/*
 * Runs the geo-blocking and app-version checks through CheckerApiService against URLs read from
 * string resources. Each method catches exceptions and returns them as ApiResult.Error, so
 * failures arrive as values rather than throws.
 */
package de.brareza.app.common.data.network

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.R
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.data.entities.CheckerVersionResponse
import de.brareza.app.common.domain.checkerversion.CheckerVersion
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class CheckerApiRepositoryImpl @Inject constructor(
    private val services: CheckerApiService,
    @ApplicationContext private val appContext: Context
) : CheckerApiRepository {
    /**
     * Only the forbidden code counts as blocked, while the ok and noContentCode statuses pass. Any
     * other status is logged and also treated as passing, so an unexpected server reply does not
     * lock the user out.
     */
    override suspend fun checkGeoBlocking(version: String): ApiResult<Boolean> {
        return try {
            // The configured URL ends with a trailing character that must be stripped
            val response = services.checkGeoBlocking(
                appContext.getString(R.string.geo_blocking_url).substring(
                    0,
                    appContext.getString(R.string.geo_blocking_url).length - 1
                ),
                version
            )
            if (response.code() == GeneralConstants().noContentCode || response.code() == GeneralConstants().ok) {
                ApiResult.Success(true)
            } else if (response.code() == GeneralConstants().forbiddenErrorCode) {
                ApiResult.Error(Exception("Access is blocked by geo-blocking: ${response.code()}"))
            } else {
                Timber.tag("Error").e("Error checking geo-blocking, ignoring it ${response.code()}")
                ApiResult.Success(true)
            }
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }

    override suspend fun checkCurrentAppVersion(): ApiResult<CheckerVersion> {
        // The call is issued from the Main dispatcher. Retrofit's suspend functions do their I/O
        // off the calling thread, so only the Gson parsing runs on Main.
        return withContext(Dispatchers.Main) {
            try {
                val response =
                    services.checkAppVersion(appContext.getString(R.string.version_check_url))
                if (response.isSuccessful) {
                    val responseString = response.body()?.string()
                    val checkerVersionResponse =
                        Gson().fromJson(responseString, CheckerVersionResponse::class.java)
                    ApiResult.Success(
                        CheckerVersion(
                            checkerVersionResponse.versionCode,
                            checkerVersionResponse.versionName
                        )
                    )
                } else {
                    // The error body string, possibly null, becomes the exception message.
                    ApiResult.Error(Exception(response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                ApiResult.Error(e)
            }
        }
    }
}
