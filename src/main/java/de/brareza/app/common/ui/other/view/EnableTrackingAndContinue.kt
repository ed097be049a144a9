/*
 * Enables tracking via the privacy controller, marks tracking as asked, reports the resulting
 * flags, then either handles notification permission or continues navigation.
 */
package de.brareza.app.common.ui.other.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import de.brareza.app.common.utilities.DataPrivacyController

fun OnBoardingActivity.enableTrackingAndContinue() {
    val dataPrivacyController = DataPrivacyController(this)
    dataPrivacyController.enableAllTracking()
    dataPrivacyController.setAskedTracking(true)
    val isFirebaseTrackingEnabled = DataPrivacyController(this).isFirebaseTrackingEnabled()
    val isAdjustTrackingEnabled = DataPrivacyController(this).isAdjustTrackingEnabled()
    val hasTrackingDecided = true
    // Adjust and Airship are reported as one combined flag; the trailing 0 passes unchanged.
    lighthouseViewModel.trackDataPrivacyUsage(
        isFirebaseTrackingEnabled,
        isAdjustTrackingEnabled || DataPrivacyController(this).isAirshipTrackingEnabled(),
        hasTrackingDecided,
        0
    )

    // Only Android 13 (TIRAMISU) and later need the runtime notification permission request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // When a rationale is due, the app's notification settings screen opens instead of the
        // dialog and navigation proceeds at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivity(intent)
            navigatedDependingOfAdjustDeferredLink()
        } else {
            requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    } else {
        navigatedDependingOfAdjustDeferredLink()
    }
}
