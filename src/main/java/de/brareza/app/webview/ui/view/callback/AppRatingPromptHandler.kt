/*
 * Shows the Play in-app review prompt over the given activity. It first requests review info
 * asynchronously and launches the review flow only if that request succeeds. Failures are logged,
 * not thrown.
 */
package de.brareza.app.webview.ui.view.callback

import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import de.brareza.app.webview.ui.view.WebViewActivity
import timber.log.Timber

class AppRatingPromptHandler(private val context: Context) {
    fun showUserReviewPrompt(webViewActivity: WebViewActivity) {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { t ->
            if (t.isSuccessful) {
                val reviewInfo = t.result
                val flow = manager.launchReviewFlow(webViewActivity, reviewInfo)
                // This listener fires whether or not a review was actually shown, because the Play
                // review API does not report that.
                flow.addOnCompleteListener { _ ->
                    Timber.i("in-app review returned successfully")
                }
            } else {
                val exception = t.exception
                Timber.e("in-app review exception: ${exception?.message}")
            }
        }
    }
}
