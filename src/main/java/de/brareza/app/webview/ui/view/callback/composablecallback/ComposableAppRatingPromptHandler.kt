/*
 * Shows the Play in-app review dialog. It first asks the review manager for review info
 * asynchronously, and only when that request succeeds does it launch the review flow on the given
 * activity. A failed request is logged as an AppRatingException instead.
 */
package de.brareza.app.webview.ui.view.callback.composablecallback

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import de.brareza.app.webview.ui.view.exceptions.AppRatingException
import timber.log.Timber

class ComposableAppRatingPromptHandler(
    private val context: Context,
    private val activity: Activity
) {
    fun showUserReviewPrompt() {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                // This listener fires when the flow finishes, whether or not a dialog was actually
                // displayed, so the log does not prove the user saw a prompt.
                flow.addOnCompleteListener {
                    Timber.i("in-app review returned successfully")
                }
            } else {
                // When the task carries no exception, the message becomes the text "null" rather
                // than an empty string.
                Timber.e(AppRatingException(task.exception?.message.toString()))
            }
        }
    }
}
