package de.brareza.app.push.ui.view

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import de.brareza.app.ScreenDump
import de.brareza.app.push.domain.PushIdentifier
import de.brareza.app.push.domain.PushJackpotAlarm
import de.brareza.app.push.domain.PushSection
import de.brareza.app.push.domain.PushSettings
import de.brareza.app.push.domain.PushSettingsUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DropdownViewTest {

    @Test
    fun choosingAJackpotLabelSendsItsThreshold() {
        val alarm = PushJackpotAlarm(true, 70000000, PushJackpotAlarm.possibleEJPThresholdInMajor)
        val section = PushSection.DropDown(
            "Jackpot-Alarm",
            listOf(
                PushSettingsUI.DropDownSettings(
                    PushIdentifier.JACKPOT_EJP, "Eurojackpot", true,
                    alarm.possibleThresholdInMajorInText(), alarm.thresholdInMajorInText()
                )
            )
        )
        val sent = mutableListOf<PushSettings>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Column { DropdownView(section, Modifier) { sent += it } } }
        idle()

        // The menu opens from the icon button, the last clickable node after the switch.
        val opener = ScreenDump.nodes(activity.window.decorView)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }
        opener.config[SemanticsActions.OnClick].action?.invoke()
        idle()
        val label = "15\u00a0Mio.\u00a0€"
        assertTrue(ScreenDump.windows().any { ScreenDump.click(it, label) })
        idle()

        assertEquals(
            listOf(PushSettings(jackpot_alarm_eurojackpot = PushJackpotAlarm(true, 15000000, PushJackpotAlarm.possibleEJPThresholdInMajor))),
            sent
        )
        assertTrue(label in ScreenDump.texts(activity.window.decorView))
    }

    /**
     * Runs a bounded number of main-looper tasks: while the menu's popup is shown it polls its position
     * every frame, so idling "until nothing is left" never ends under Robolectric.
     */
    private fun idle() = repeat(200) { shadowOf(Looper.getMainLooper()).runOneTask() }
}
