/*
 * Stores an Unleash feature-toggle variant in shared preferences and later turns that stored
 * variant into the WebView start URL. initializeUnleash saves the variant from the ready callback.
 * getRedirectUrl reads only the preferences, so it acts on whatever variant was saved last,
 * possibly before the current initialization finished. The chosen URL is written back to
 * preferences instead of being returned.
 */
package de.brareza.app.common.ui.other.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import de.brareza.app.common.data.unleash.UnleashRepository
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.UnleashUrls
import de.brareza.app.webview.utilities.WebViewHelper

import io.getunleash.android.Unleash

import java.time.DayOfWeek
import java.time.LocalDate

import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class UnleashViewModel @Inject constructor(
    private val unleashRepository: UnleashRepository,
    private val generalSharedPreferences: GeneralSharedPreferences,
    private val unleashUrls: UnleashUrls,
    @ApplicationContext private val context: Context,
    private val accountService: AccountService,
) : ViewModel() {

    fun initializeUnleash() {
        // If the client is not ready in the callback, nothing is stored and any earlier variant
        // stays in preferences.
        unleashRepository.initializeUnleash { unleash ->
            Timber.i("Unleash is ready %s", unleash.isReady())

            if (unleash.isReady()) {
                getVariant(unleash)
            }
        }
    }

    private fun getVariant(unleash: Unleash) {
        // The preference is updated only when the toggle is enabled and the variant has a payload
        // value; otherwise it is left unchanged.
        if (unleash.isEnabled("apps.android.ftmpfunnel")) {
            unleash.getVariant("apps.android.ftmpfunnel").payload?.value?.let { value ->
                generalSharedPreferences.setUnleashVariant(value)
            }
        }
    }
    
    /**
     * Returns nothing; its result goes to setCurrentWebViewURL. A null or unrecognised variant
     * leaves the current URL untouched.
     */
    fun getRedirectUrl() {
        val unleashVariant = generalSharedPreferences.getUnleashVariant()
        unleashVariant?.let { Timber.i("Unleash variant %s", it) }
        when (unleashVariant) {
            "ejp" -> {
                generalSharedPreferences.setCurrentWebViewURL(prepareUrlWithAppend(unleashUrls.euroJackpotWebViewUrl))
            }
            "lotto" -> {
                generalSharedPreferences.setCurrentWebViewURL(prepareUrlWithAppend(unleashUrls.lottoWebViewUrl))
            }
            "standard" -> {
                // On Wednesday or Saturday the "standard" variant opens the Lotto URL; on any
                // other day, for example Friday, it opens the EuroJackpot URL.
                if (isWednesdayOrSaturday()) {
                    generalSharedPreferences.setCurrentWebViewURL(prepareUrlWithAppend(unleashUrls.lottoWebViewUrl))
                } else {
                    generalSharedPreferences.setCurrentWebViewURL(prepareUrlWithAppend(unleashUrls.euroJackpotWebViewUrl))
                }
            }
        }
    }

    private fun isWednesdayOrSaturday(): Boolean {
        // LocalDate.now() uses the device's default time zone, so the weekday follows local time.
        val currentDay = LocalDate.now().dayOfWeek

        return currentDay == DayOfWeek.WEDNESDAY || currentDay == DayOfWeek.SATURDAY
    }

    private fun prepareUrlWithAppend(url: String): String {
        // Each redirect URL passes through here, so every branch gets the same app parameters from
        // the context and account service.
        return WebViewHelper.appendAppParameter(context, url, accountService)
    }
}
