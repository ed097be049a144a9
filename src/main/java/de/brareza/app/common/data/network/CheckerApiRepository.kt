/*
 * Contract for the geo-blocking and app-version checks, each reporting its outcome as an
 * ApiResult.
 */
package de.brareza.app.common.data.network

import de.brareza.app.common.domain.checkerversion.CheckerVersion

interface CheckerApiRepository {
    suspend fun checkGeoBlocking(version: String): ApiResult<Boolean>

    suspend fun checkCurrentAppVersion(): ApiResult<CheckerVersion>
}
