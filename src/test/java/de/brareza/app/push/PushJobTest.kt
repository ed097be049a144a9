/*
 * Runs the push settings activity through AppDriver against BackendStandIn's push profile for this
 * device's Airship channel. Before each test, start seeds remembered credentials and grants the
 * notification permission. open lets the application take off Airship, opens the screen and keeps
 * its view. Switches are found by test tag and clicked through their semantics action. stored()
 * reads the profile back from the backend, so each test can compare what the screen shows with
 * what the backend holds. With the backend stopped before opening, the screen must show its error
 * text.
 */
package de.brareza.app.push

import android.Manifest
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.urbanairship.UAirship
import de.brareza.app.AppDriver
import de.brareza.app.R
import de.brareza.app.ScreenDump
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.push.ui.view.PushSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** Issue 11: the standalone push settings screen against the stand-in's push profile for the Airship channel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp") // a tall screen, so the lazy list composes every section
class PushJobTest {
    /**
     * One driver per test; its application supplies credentials, permissions and strings.
     */
    private val host = AppDriver()
    private val app = host.app
    private lateinit var screen: View

    @Before
    fun start() {
        BackendStandIn.start().reset()
        // what the page's rememberCredentials leaves behind, stored as its bridge stores it
        AccountService(ObscuredSharedPreferences(app)).run {
            storeCredentials("max.muster@example.org", "Lotto-2024!", "device-1")
            storeRememberMe(true)
        }
        // POST_NOTIFICATIONS is granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun open() {
        host.settle(1000) // the application takes off Airship in the background
        // Three seconds let the profile load before the view is kept for the tests.
        screen = host.open(PushSettingsActivity::class.java).settle(3000).view
    }

    @After
    fun close() = host.close()

    /**
     * Returns every node carrying this test tag in screen order, since one label can appear in
     * several sections.
     */
    private fun switches(label: String) = ScreenDump.nodes(screen).filter { it.config.getOrNull(SemanticsProperties.TestTag) == label }
    private fun state(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.ToggleableState)
    /**
     * Runs the node's click action, then settles 3 s so the change reaches the backend before
     * stored() reads it.
     */
    private fun click(node: SemanticsNode) { node.config[SemanticsActions.OnClick].action?.invoke(); host.settle(3000) }

    /** The profile the stand-in stores for this device's Airship channel, read as the app reads it. */
    private fun stored(): JsonObject {
        lateinit var channel: String
        // UAirship.shared calls back with the instance; if it has not run, reading the lateinit
        // channel throws.
        UAirship.shared { channel = it.channel.id }
        // The profile path on the API host ends with this device's channel id.
        val c = URL(app.getString(R.string.host_de_api) + "v3/push-notification-profile/APPPUSH/$channel").openConnection() as HttpURLConnection
        // A bearer access token for user "10000001", made by BackendStandIn.
        c.setRequestProperty("Authorization", "Bearer " + BackendStandIn.token("10000001", "access", 600))
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /**
     * Reads a section's "enabled" flag; throws when the key is missing.
     */
    private fun enabled(profile: JsonObject, key: String) = profile[key].asJsonObject["enabled"].asBoolean

    @Test
    fun sectionsShowTheStoredProfileAndEachChangePatchesOnlyItsField() {
        open()
        val texts = ScreenDump.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Push-Nachrichten", "Benachrichtigung bei Gewinn",
            "Erinnerung Annahmeschluss", "Sonderauslosungen, Aktionen und mehr", "Gewinnzahlen (bei Teilnahme)",
            "Jackpot-Alarm", "TeamPlayer", "Traumhausverlosung")))
        // stand-in profile: draw reminders off, winning numbers for LOTTO on, news on
        val lotto = switches("LOTTO 6aus49")
        // The three switches with this tag read Off, On, Off in screen order.
        assertEquals(listOf(ToggleableState.Off, ToggleableState.On, ToggleableState.Off), lotto.map(::state))
        assertEquals(ToggleableState.On, state(switches("Neuigkeiten").single()))

        val before = stored()
        click(switches("Neuigkeiten").single())
        val after = stored()
        assertEquals(false, enabled(after, "special_news"))
        before.remove("special_news"); after.remove("special_news")
        // Only the news field may change: with "special_news" removed from both snapshots, the
        // rest of the profile must be equal.
        assertEquals(before, after)
        assertEquals(ToggleableState.Off, state(switches("Neuigkeiten").single()))

        // the Eurojackpot alarm: switched on, then "15 Mio. €" chosen from its menu
        click(switches("Eurojackpot").last())
        assertEquals(true, enabled(stored(), "jackpot_alarm_eurojackpot"))
        val nodes = ScreenDump.nodes(screen)
        val ejp = nodes.indexOfLast { it.config.getOrNull(SemanticsProperties.TestTag) == "Eurojackpot" }
        // The first clickable node after the alarm switch opens its threshold menu.
        nodes.drop(ejp + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action?.invoke()
        // The menu text uses non-breaking spaces, so the tap must match them exactly.
        host.settle(500).tap("15\u00a0Mio.\u00a0€")
        // The chosen option is stored as 15000000 in thresholdInMajor.
        assertEquals(15000000, stored()["jackpot_alarm_eurojackpot"].asJsonObject["thresholdInMajor"].asInt)
    }

    @Test
    fun aBackendFailureShowsTheEmptyScreen() {
        // Stopping the backend before opening makes the screen's profile request fail.
        BackendStandIn.stop()
        open()
        val texts = ScreenDump.texts(screen)
        assertTrue(texts.toString(), "Oups, da ist wohl etwas schief gelaufen." in texts)
    }
}
