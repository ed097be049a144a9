package de.brareza.app.common.ui.other.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import de.brareza.app.common.ui.theme.Lotto24Theme
import de.brareza.app.common.utilities.AdjustManager
import javax.inject.Inject

/**
 * The data-privacy settings opened from the onboarding; going on asks for the notification
 * permission and then opens Adjust's deferred deep link or the tabs.
 */
@AndroidEntryPoint(ComponentActivity::class)
class DataPrivacySettingsActivity : Hilt_DataPrivacySettingsActivity() {

    /**
     * Hilt fills this during super.onCreate, so it can be used only after that call.
     */
    @Inject
    lateinit var adjustManager: AdjustManager

    // Granted or not, the answer to the notification permission leads on.
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            navigatedDependingOfAdjustDeferredLink()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Lotto24Theme {
                // Both flags are true, so every way forward leads to the push step and never back.
                DataPrivacySettingsScreen(
                    onNavigateUp = { finish() },
                    onNavigateToSettingPush = {
                        // The runtime notification permission exists from Android 13 (API 33) on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            // Before Android 13 there is no permission to ask for, so the flow
                            // goes on directly.
                            navigatedDependingOfAdjustDeferredLink()
                        }
                    },
                    fromIntro = true,
                    alwaysNavigateToPush = true
                )
            }
        }
    }

    private fun navigatedDependingOfAdjustDeferredLink() {
        // Runs init before the timer starts, on every path forward; the timer decides when the
        // deferred link or the tabs open.
        adjustManager.init(this)
        adjustManager.timer.start()
    }
}
