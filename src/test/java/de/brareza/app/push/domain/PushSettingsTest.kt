/*
 * Checks how push settings move between a single changed setting and a PushSettings profile, and
 * how a profile becomes the ordered sections shown on screen. The first test compares getApiModel
 * results with expected profiles and with their Gson JSON. The second builds a profile with two
 * fields set and reads the section titles, switch states and jackpot drop-down options back from
 * getPushSections.
 */
package de.brareza.app.push.domain

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class PushSettingsTest {

    /**
     * Each identifier fills only its own field of PushSettings. For the Eurojackpot alarm the
     * given threshold is kept, and the options list is possibleEJPThresholdInMajor.
     */
    @Test
    fun aChangedSettingBecomesAPartialProfileWithJustThatField() {
        // Gson drops null fields, so the PATCH body carries only the changed setting.
        assertEquals(
            """{"draw_reminder_freiheitplus":{"enabled":false}}""",
            Gson().toJson(PushIdentifier.DRAW_FPLUS.getApiModel(false))
        )
        assertEquals(
            PushSettings(information_traumhausverlosung = PushNotification(true)),
            PushIdentifier.INFORMATION_DREAMHOUSE.getApiModel(true)
        )
        assertEquals(
            PushSettings(jackpot_alarm_eurojackpot = PushJackpotAlarm(true, 15000000, PushJackpotAlarm.possibleEJPThresholdInMajor)),
            PushIdentifier.JACKPOT_EJP.getApiModel(true, 15000000)
        )
        // Without a threshold the jackpot alarms fall back to their largest choice.
        assertEquals(25000000, PushIdentifier.JACKPOT_LOTTO.getApiModel(false).jackpot_alarm_lotto?.thresholdInMajor)
    }

    @Test
    fun aProfileIsShownAsTheSectionsInDisplayOrder() {
        // Only two fields are set and the rest stay null, so the sections below also show the
        // defaults for missing settings.
        val sections = PushSettings(
            draw_reminder_eurojackpot = PushNotification(false),
            jackpot_alarm_eurojackpot = PushJackpotAlarm(true, 15000000, PushJackpotAlarm.possibleEJPThresholdInMajor),
        ).getPushSections()

        // The main flavour shows the TeamPlayer section before the dream-house draw.
        assertEquals(
            listOf(
                "Benachrichtigung bei Gewinn", "Erinnerung Annahmeschluss", "Sonderauslosungen, Aktionen und mehr",
                "Gewinnzahlen (bei Teilnahme)", "Jackpot-Alarm", "TeamPlayer", "Traumhausverlosung"
            ),
            sections.map { (it as? PushSection.Switch)?.title ?: (it as PushSection.DropDown).title }
        )
        // Section 1 is the deadline reminder. Eurojackpot is false because the profile says so,
        // and the other two are true because they have no value.
        val deadline = (sections[1] as PushSection.Switch).settings.map { it as PushSettingsUI.SwitchSettings }
        assertEquals(listOf("LOTTO 6aus49" to true, "Eurojackpot" to false, "freiheit+" to true), deadline.map { it.name to it.checked })
        // Missing settings count as on, except the dream-house draw.
        assertEquals(false, ((sections[6] as PushSection.Switch).settings[0] as PushSettingsUI.SwitchSettings).checked)

        // Section 4 is the Jackpot-Alarm drop-down, destructured into its first two entries:
        // lotto, then Eurojackpot.
        val (lotto, ejp) = (sections[4] as PushSection.DropDown).settings.map { it as PushSettingsUI.DropDownSettings }
        // The profile's 15000000 threshold is shown as 15, with non-breaking spaces before Mio.
        // and €.
        assertEquals("15\u00a0Mio.\u00a0€", ejp.selectedOption)
        assertEquals(listOf("10", "15", "30", "40", "70").map { "$it\u00a0Mio.\u00a0€" }, ejp.options)
        // The lotto alarm has no value in the profile, so it shows the same 25000000 fallback that
        // the first test reads.
        assertEquals(PushIdentifier.JACKPOT_LOTTO to "25 Mio. €", lotto.identifier to lotto.selectedOption)
    }
}
