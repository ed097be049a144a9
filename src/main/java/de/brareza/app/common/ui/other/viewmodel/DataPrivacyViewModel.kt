/*
 * Backs the data-privacy settings screen with Compose state for each tracking switch, seeded from
 * DataPrivacyController when the ViewModel is built. Each change handler first updates the
 * observable flag and then persists it through a fresh DataPrivacyController on the application
 * context. Init logs a screen-open event through FirebaseController.
 */
package de.brareza.app.common.ui.other.viewmodel

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.FirebaseController

import javax.inject.Inject

@HiltViewModel
class DataPrivacyViewModel @Inject constructor(@ApplicationContext private val context: Context) : ViewModel() {

    /**
     * Fixed at true and never written in this class; no controller call is tied to it.
     */
    var functionalChecked by mutableStateOf(true)

    /**
     * Read once at construction, so later changes made elsewhere are not reflected until a new
     * ViewModel is created.
     */
    var adjustChecked by mutableStateOf(DataPrivacyController(context).isAdjustTrackingEnabled())

    var googleChecked by mutableStateOf(DataPrivacyController(context).isFirebaseTrackingEnabled())

    var airshipChecked by mutableStateOf(DataPrivacyController(context).isAirshipTrackingEnabled())

    init {
        registerFirebaseAnalytics()
    }

    private fun registerFirebaseAnalytics() {
        FirebaseController(context).also {
            it.viewOpenedEventRegistration("DataPrivacySettingsScreen")
        }
    }

    fun onAdjustCheckedChange(checked: Boolean) {
        adjustChecked = checked
        DataPrivacyController(context).setAdjustTrackingEnabled(checked)
    }

    fun onGoogleCheckedChange(checked: Boolean) {
        googleChecked = checked
        // The Google switch maps to the Firebase Crashlytics setting of the controller.
        DataPrivacyController(context).setFirebaseCrashlyticsTrackingEnabled(checked)
    }

    fun onAirshipCheckedChange(checked: Boolean) {
        airshipChecked = checked
        DataPrivacyController(context).setAirshipTrackingEnabled(checked)
    }

    /**
     * Sets all three flags locally, then leaves persisting them to one enableAllTracking call;
     * functionalChecked is left as it is.
     */
    fun onEnableAllTracking() {
        adjustChecked = true
        googleChecked = true
        airshipChecked = true
        DataPrivacyController(context).enableAllTracking()
    }
}
