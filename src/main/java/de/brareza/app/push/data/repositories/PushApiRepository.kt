/*
 * Declares the suspending network calls for push settings; each returns its payload wrapped in
 * ApiResult, and pushPushSettings sends a PushSettings and gets one back.
 */
package de.brareza.app.push.data.repositories

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.push.domain.PushSettings
import de.brareza.app.push.domain.PushSync

@JvmSuppressWildcards
interface PushApiRepository {
    suspend fun initialRefreshAirship(): ApiResult<Boolean>
    suspend fun refreshPushSettings(): ApiResult<PushSync>
    suspend fun getPushSettings(): ApiResult<PushSettings>
    suspend fun pushPushSettings(pushSettings: PushSettings): ApiResult<PushSettings>
}
