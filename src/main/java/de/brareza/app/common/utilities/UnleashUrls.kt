/*
 * Builds WebView URLs by appending fixed paths to the host_de resource.
 */
package de.brareza.app.common.utilities

import android.content.Context
import de.brareza.app.R
import javax.inject.Inject

class UnleashUrls @Inject constructor(private val context:Context) {

    companion object {
        const val EURO_JACKPOT = "/eurojackpot"
        const val LOTTO = "/lotto-6-aus-49"
    }

    /**
     * The resource is read again on each access, not cached.
     */
    val euroJackpotWebViewUrl: String get() {
        return context.getString(R.string.host_de) + EURO_JACKPOT
    }
    val lottoWebViewUrl: String get() {
        return context.getString(R.string.host_de) + LOTTO
    }

}
