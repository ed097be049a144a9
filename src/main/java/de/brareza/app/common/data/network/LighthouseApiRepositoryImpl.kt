/*
 * Builds one analytics event from display metrics, a stored session id, the user agent, consent
 * data and partner data, posts it through the Retrofit service, and maps the outcome to an
 * ApiResult. trackEvent gathers every field on each call. The session id is created and saved
 * through AccountService only when none is stored, so later events reuse it. Only a response code
 * equal to the configured no-content code counts as success. Any other code, or any thrown
 * exception, becomes ApiResult.Error, so callers never receive an exception.
 */
package de.brareza.app.common.data.network

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.BuildConfig
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.constants.Lotto24Constants
import de.brareza.app.common.constants.PreferencesConstants
import de.brareza.app.common.constants.Tipp24Constants
import de.brareza.app.common.data.entities.LighthouseEvent
import de.brareza.app.common.data.webview.CookieDataSource
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.common.utilities.LighthouseClientIdManager
import de.brareza.app.webview.utilities.WebViewHelper
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

class LighthouseApiRepositoryImpl @Inject constructor(
    apiClient: ApiClient,
    @ApplicationContext private val context: Context,
    private val cookieDataSource: CookieDataSource,
    private val accountService: AccountService,
    private val lighthouseClientIdManager: LighthouseClientIdManager,
    private val generalUtilities: GeneralUtilities
) :
    LighthouseApiRepository {

    /**
     * Created once per repository instance from ApiClient and shared by every trackEvent call.
     */
    private val lighthouseApiService: LighthouseApiService = apiClient.getLighthouseService()

    override suspend fun trackEvent(lighthouseTrackingParams: LighthouseTrackingParams): ApiResult<Boolean> {
        return try {
            // Pixel sizes from the display metrics; the same pair fills both the screen and
            // viewport fields below.
            val (width, height) = screenSize()
            val sessionId = getSessionId()
            val userAgent =
                generalUtilities.generateUserAgent() + GeneralConstants().userAgentAppendix
            val consentStatus = lighthouseTrackingParams.consentStatus

            // Lazy, so preferences are opened only when partnerData is non-null and the apply
            // blocks actually read them.
            val sharedPreferences by lazy {
                context.getSharedPreferences(
                    PreferencesConstants().preferencesName,
                    Context.MODE_PRIVATE
                )
            }
            // Mutates the shared WebViewHelper object in place, overwriting partnerName and tnName
            // with values resolved from preferences before attaching it. When it is null, no
            // partner data is sent.
            val partnerData = WebViewHelper.partnerData?.apply {
                partnerName = WebViewHelper.getPartnerName(
                    sharedPreferences = sharedPreferences,
                    context = context
                )
            }?.apply {
                tnName = WebViewHelper.getTnName(sharedPreferences = sharedPreferences)
            }
            Timber.i("Lighthouse partnerData $partnerData")
            Timber.i("Lighthouse sessionId $sessionId")

            // Origin of the consent is only reported when a consent status and a session cookie exist
            val consentOriginType = when {
                // For example, a cookie containing "cookieConsentDisclaimer=1" gives DISCLAIMER,
                // and any other present cookie gives COOKIE_OVERLAY.
                consentStatus == null || cookieDataSource.getSessionCookie() == null -> null
                cookieDataSource.getSessionCookie()?.contains("cookieConsentDisclaimer=1") == true -> LighthouseConsentOriginType.DISCLAIMER.value
                else -> LighthouseConsentOriginType.COOKIE_OVERLAY.value
            }

            // The site identifier depends only on isTipp(), not on the tracking params.
            val site = if (isTipp()) Tipp24Constants().SITE_IDENTIFIER else Lotto24Constants().SITE_IDENTIFIER

            val lighthouseEvent = LighthouseEvent(
                screenHeight = height,
                viewportHeight = height,
                screenWidth = width,
                viewportWidth = width,
                applicationId = BuildConfig.APPLICATION_ID,
                url = "de.brareza.app://" + lighthouseTrackingParams.viewName,
                appIdentifier = "de.brareza.app",
                site = site,
                agent = null,
                eventName = lighthouseTrackingParams.event.value,
                sessionId = sessionId,
                customerNumber = lighthouseTrackingParams.customerNumber,
                referrer = "de.brareza.app://",
                userAgent = userAgent,
                platform = "android_app",
                timestamp = Instant.now().toEpochMilli(),
                applicationVersion = BuildConfig.VERSION_CODE.toString(),
                clientId = lighthouseClientIdManager.getOrCreateLighthouseClientId(),
                orderId = null,
                clickElement = lighthouseTrackingParams.clickElement,
                consentStatus = consentStatus,
                consentOrigin = consentOriginType,
                partnerData = partnerData,
            )

            // The event value appears twice, as the path segment and as eventName inside the body.
            val result =
                lighthouseApiService.trackEvent(lighthouseTrackingParams.event.value, lighthouseEvent)
            // Only an exact match succeeds, so another 2xx code such as 200 is still reported as
            // an Error.
            if (result.code() == GeneralConstants().noContentCode) {
                ApiResult.Success(true)
            } else {
                Timber.e("Error checking tracking to Lighthouse %s", result.code().toString())
                ApiResult.Error(Exception("Error tracking to Lighthouse: " + result.code()))
            }
        } catch (e: Exception) {
            // Failures while building the event, such as reading preferences or the cookie, are
            // wrapped the same way as network failures.
            ApiResult.Error(e)
        }
    }

    /**
     * Delegates to the same manager used for the clientId field, so tracked events and callers see
     * one id, created on first use.
     */
    override fun getLighthouseClientId(): String {
        return lighthouseClientIdManager.getOrCreateLighthouseClientId()
    }

    private fun getSessionId(): String {
        // A stored id is reused unless it is null or empty. Otherwise a random UUID is generated
        // and persisted, so the next call returns it.
        return accountService.getSessionId()?.takeIf { it.isNotEmpty() } ?: run {
            val sessionId = UUID.randomUUID().toString()
            accountService.saveSessionId(sessionId)
            sessionId
        }
    }

    /**
     * Returns width first; for example, a 1080 by 2400 display gives Pair(1080, 2400).
     */
    private fun screenSize(): Pair<Int, Int> {
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        return Pair(width, height)
    }
}
