/*
 * Checks that DataPrivacyViewModel takes the Adjust choice from DataPrivacyController when built
 * and writes changes back, so both a new controller and a new view model read the new value.
 */
package de.brareza.app.common.ui.other.viewmodel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import de.brareza.app.common.utilities.DataPrivacyController
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataPrivacyViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun switchingAdjustPersistsTheChoice() {
        // What the provider of the Firebase library does at a device's app start.
        FirebaseApp.initializeApp(context)
        // Seeded before the view model exists, so adjustChecked can only come from storage.
        DataPrivacyController(context).setAdjustTrackingEnabled(true)
        val viewModel = DataPrivacyViewModel(context)
        assertTrue(viewModel.adjustChecked)

        viewModel.onAdjustCheckedChange(false)

        assertFalse(DataPrivacyController(context).isAdjustTrackingEnabled())
        // A newly built view model re-reads the stored false.
        assertFalse(DataPrivacyViewModel(context).adjustChecked)
    }
}
