package de.brareza.app.common.data.webview

import android.content.Context
import android.webkit.CookieManager
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.R
import de.brareza.app.common.utilities.GeneralUtilities
import javax.inject.Inject
import timber.log.Timber

class CookieDataSourceImpl @Inject constructor(
    private val utilities: GeneralUtilities,
    @ApplicationContext private val context: Context
) : CookieDataSource {

    /**
     * Resolved once at construction from the application context, so all lookups read cookies for
     * this single host.
     */
    private val baseURLEndpoint = context.getString(R.string.host_de)

    override fun getSessionCookie(): String? {
        // CookieManager.getInstance() can fail when no WebView provider is present, so the check
        // guards the call.
        return if (utilities.checkIfThereIsInstalledWebView()) {
            // Returns every cookie for the host as one "name=value; name2=value2" string, or null
            // if none are stored.
            CookieManager.getInstance().getCookie(baseURLEndpoint)
        } else {
            Timber.i("CookieDataSource: No web view installed")
            null
        }
    }

    /**
     * Matches the cookie whose name equals cookieName. Returns null when no cookie matches, no
     * WebView is installed, or the matched entry has no value after "=".
     */
    override fun getCookie(cookieName: String?): String? {
        var cookieValue: String? = null
        val cookies = getSessionCookie()
        if (cookies != null) {
            Timber.i("Cookies received")
            try {
                // Takes the value of the first cookie entry with that name
                for (singleValue in cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()) {
                    if (singleValue.trim().substringBefore("=") == cookieName) {
                        // Index 1 is all the text after the first "=", so "a=b=c" yields "b=c". An
                        // entry like "token" with no "=" throws
                        // ArrayIndexOutOfBoundsException, caught below, and returns null.
                        cookieValue = singleValue.split("=".toRegex(), 2).dropLastWhile { it.isEmpty() }
                            .toTypedArray()[1]
                        break
                    }
                }
                // Runs only after a successful lookup; if parsing throws, the sync is skipped.
                syncSessionCookie()
            } catch (exception: ArrayIndexOutOfBoundsException) {
                Timber.e("Cookies: ${exception.message}")
            }
        }
        return cookieValue
    }


    /**
     * Enables cookie acceptance and flushes the in-memory cookie store to persistent storage.
     */
    fun syncSessionCookie() {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().flush()
    }

}
