package de.brareza.app.common.ui.other.view

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import de.brareza.app.R
import de.brareza.app.ScreenDump
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricBlankScreenTest {
    @Test
    fun showsTheLogoFromTheAppResourcesByItsFixedId() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BiometricBlankScreen() }
        ShadowLooper.idleMainLooper()

        assertEquals("biometric_logo", activity.resources.getResourceEntryName(0x7f08007b))
        assertEquals(0x7f08007b, R.drawable.biometric_logo)
        assertEquals(listOf("biometric_logo"), ScreenDump.descriptions(activity.window.decorView))
    }
}
