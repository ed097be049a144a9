/*
 * Declares nullable lookups of the session cookie string and of one named cookie.
 */
package de.brareza.app.common.data.webview

interface CookieDataSource {
    fun getSessionCookie(): String?
    fun getCookie(cookieName: String?): String?
}
