/*
 * Answers device-shape questions for layout. Tablet and landscape come from the system
 * configuration, and whether to show a navigation rail comes from the activity's window size
 * class.
 */
package de.brareza.app.common.utilities

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import javax.inject.Inject
import timber.log.Timber

class DeviceChecking
    @Inject
    constructor() {
        fun isTablet(): Boolean =
            try {
                // Smallest width ignores rotation: a 411dp phone gives false in either
                // orientation, and an 800dp tablet gives true. Any exception is logged and treated
                // as not a tablet.
                Resources.getSystem().configuration.smallestScreenWidthDp >= 600
            } catch (e: Exception) {
                Timber.e(e, "Error checking if device is a tablet: ${e.message}")
                false
            }

        fun isLandscape(): Boolean =
            try {
                Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            } catch (e: Exception) {
                Timber.e(e, "Error checking if device is in landscape mode: ${e.message}")
                false
            }

        @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
        @Composable
        fun showNavigationRail(activity: Activity): Boolean {
            val widthClass = calculateWindowSizeClass(activity).widthSizeClass

            // Compact means a window width under 600dp, so a phone rotated to 800dp gets a rail
            // here while isTablet stays false.
            return widthClass != WindowWidthSizeClass.Compact
        }
    }
