/*
 * Checks ApiService's push settings endpoints against the backend. It reads a channel's profile,
 * patches one alarm and checks that other fields keep their values. It also checks that profiles
 * are stored per channel and that an invalid bearer token is turned away. Bodies are parsed with
 * Gson into PushSettingsResponse, so whole profiles can be compared with assertEquals.
 */
package de.brareza.app.common.data.network

import android.app.Application
import com.google.gson.Gson
import de.brareza.app.push.data.entities.PushSettingsResponse
import de.brareza.app.push.domain.PushJackpotAlarm
import de.brareza.app.push.domain.PushSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushProfileServiceTest {
    private val net = TestNetwork()

    @Test
    fun profileIsReadPatchedAndKeptPerChannel() = net.call {
        net.rememberUser()
        // A valid access token obtained through the stored credentials, sent as a bearer header.
        val auth = "Bearer " + net.apiRepository.getAccessToken()
        // Gson returns null for a null body, so a missing body fails at the property access that
        // follows.
        fun profile(body: String?) = Gson().fromJson(body, PushSettingsResponse::class.java)

        assertEquals(true, profile(net.services.getPushSettings("ch-1", auth, "device-1").body()?.string()).special_news?.enabled)
        val patched = net.services.pushPushSettings("ch-1", auth, "device-1",
            PushSettings(jackpot_alarm_lotto = PushJackpotAlarm(true, 15, listOf(10, 15, 20, 25))))
        val answer = profile(patched.body()?.string())
        assertEquals(15, answer.jackpot_alarm_lotto?.thresholdInMajor)
        assertEquals(true, answer.special_news?.enabled) // fields not sent stay as they were
        // A fresh read returns exactly the patched profile, so the patch was stored and not only
        // echoed back.
        assertEquals(answer, profile(net.services.getPushSettings("ch-1", auth, "device-1").body()?.string()))
        // Another channel keeps its own profile, with the lotto alarm still off.
        assertEquals(false, profile(net.services.getPushSettings("ch-2", auth, "device-1").body()?.string()).jackpot_alarm_lotto?.enabled)
        assertEquals(200, net.services.refreshPushSettings("ch-1", auth, "device-1", true).code())
        // An invalid token gets 401 instead of a default profile.
        assertEquals(401, net.services.getPushSettings("ch-1", "Bearer x", "device-1").code())
    }
}
