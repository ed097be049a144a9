/*
 * Sends analytics events (page views, clicks and privacy-consent choices) to Lighthouse through
 * the repository, tagging each with the page and customer number stored by init. Each track method
 * launches its own coroutine in viewModelScope, builds LighthouseTrackingParams, awaits trackEvent
 * and only logs the ApiResult. Failures are never rethrown or returned to the caller. Calls made
 * before init report on "/" with a null customer number.
 */
package de.brareza.app.common.ui.other.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.brareza.app.common.data.network.ApiResult
import de.brareza.app.common.data.network.ConsentStatus
import de.brareza.app.common.data.network.LighthouseApiRepository
import de.brareza.app.common.data.network.LighthouseEventType
import de.brareza.app.common.data.network.LighthouseTrackingParams

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class LighthouseViewModel @Inject constructor(
    private val lighthouseApiRepository: LighthouseApiRepository
) : ViewModel() {
    /**
     * Default page and customer number used until init sets them.
     */
    private var page: String = "/"
    private var customerNumber: String? = null

    /**
     * Calling it with no arguments resets both fields to the defaults rather than keeping the
     * earlier values.
     */
    fun init(page: String = "/", customerNumber: String? = null) {
        this.page = page
        this.customerNumber = customerNumber
    }

    fun trackPageView() {
        // The coroutine is tied to the ViewModel's lifetime, so an event still in flight when the
        // ViewModel is cleared is cancelled.
        viewModelScope.launch {
            // The params are built inside the coroutine, so they read the page and customerNumber
            // values current when the coroutine runs.
            when (val result = lighthouseApiRepository.trackEvent(
                LighthouseTrackingParams(
                    event = LighthouseEventType.PAGE_VIEW,
                    viewName = page,
                    customerNumber = customerNumber
                )
            )) {
                is ApiResult.Success -> Timber.d("Tracking: Tracked pageview event on $page in Lighthouse")
                is ApiResult.Error -> Timber.e(result.exception, "Tracking: Error in Lighthouse tracking")
            }
        }
    }

    /**
     * clickElement is sent and logged exactly as given; page and customerNumber still come from
     * init.
     */
    fun trackClick(clickElement: String) {
        viewModelScope.launch {
            when (val result = lighthouseApiRepository.trackEvent(
                LighthouseTrackingParams(
                    event = LighthouseEventType.CLICK,
                    viewName = page,
                    clickElement = clickElement,
                    customerNumber = customerNumber
                )
            )) {
                is ApiResult.Success -> Timber.d("Tracking: Tracked click event on $page with element $clickElement in Lighthouse")
                is ApiResult.Error -> Timber.e("Tracking - Error in Lighthouse tracking %s", result.exception.toString())
            }
        }
    }

    /**
     * The three consent flags and the version are wrapped in one ConsentStatus and sent as a
     * COOKIE_CONSENT event on the current page.
     */
    fun trackDataPrivacyUsage(
        optimization: Boolean,
        remarketing: Boolean,
        functional: Boolean,
        consentVersion: Int
    ) {
        viewModelScope.launch {
            when (val result = lighthouseApiRepository.trackEvent(
                LighthouseTrackingParams(
                    event = LighthouseEventType.COOKIE_CONSENT,
                    consentStatus = ConsentStatus(
                        optimization = optimization,
                        remarketing = remarketing,
                        functional = functional,
                        consentVersion = consentVersion
                    ),
                    viewName = page,
                    customerNumber = customerNumber
                )
            )) {
                is ApiResult.Success -> Timber.d("Tracking - Tracked Data Privacy Usage on $page in Lighthouse")
                is ApiResult.Error -> Timber.e("Tracking - Error in Lighthouse tracking %s", result.exception.toString())
            }
        }
    }

    /**
     * Synchronous pass-through to the repository, unlike the coroutine-based track methods.
     */
    fun getLighthouseClientId(): String = lighthouseApiRepository.getLighthouseClientId()
}
