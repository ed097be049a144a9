/*
 * Logs a "screen opened" analytics event when the view model is created, then offers one entry
 * point for getting notification permission. On Android 13 and later, if the system says a
 * rationale should be shown, it sends the user to this app's notification settings page. Otherwise
 * it launches the runtime permission request. On older versions it only calls onClose.
 */
package de.brareza.app.push.ui.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
import android.provider.Settings.EXTRA_APP_PACKAGE
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.common.utilities.FirebaseController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PushSettingsGeneralViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Runs once per view model instance, so the event is logged once per screen instance rather
     * than on every recomposition.
     */
    init {
        registerFirebaseAnalytics()
    }

    private fun registerFirebaseAnalytics() {
        FirebaseController(context)
            .viewOpenedEventRegistration("PushSettingsScreen")
    }

    fun askForPushPermissionOrSendToSettings(
        onClose: () -> Unit = {},
        launcher: ActivityResultLauncher<String>,
        context: Context
    ) {
        // A non-Activity context makes this cast throw ClassCastException, so callers must pass an
        // Activity.
        val activity = context as Activity
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that there
        // is nothing to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                Intent(ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(EXTRA_APP_PACKAGE, activity.packageName)
                    activity.startActivity(this)
                }
                onClose()
            } else {
                // onClose is not called on this path; the outcome arrives through the launcher's
                // own result callback.
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            onClose()
        }
    }
}
