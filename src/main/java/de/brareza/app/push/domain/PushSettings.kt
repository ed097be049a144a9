/*
 * Holds a user's push notification preferences as nullable per-topic entries and turns them into
 * an ordered list of UI sections made of switches and dropdowns. Each toggle's checked state comes
 * from its entry's enabled flag. A missing entry counts as enabled, except the dream-house
 * information toggle, which counts as disabled. The jackpot dropdowns take their options and
 * selection from the PushJackpotAlarm text helpers, with fixed fallback lists when no alarm is
 * present. The companion goes the other way, turning a changed UI setting back into an API model
 * by handing it to the setting's PushIdentifier.
 */
package de.brareza.app.push.domain

import de.brareza.app.common.constants.Lotto24Constants
import de.brareza.app.common.ui.theme.strings

/**
 * When add new push notifications, add it onto the getPushSections
 */
data class PushSettings(

    val draw_reminder_lotto: PushNotification? = null,
    val draw_reminder_eurojackpot: PushNotification? = null,
    val draw_reminder_freiheitplus: PushNotification? = null,
    val winning_numbers_lotto: PushNotification? = null,
    val winning_numbers_eurojackpot: PushNotification? = null,
    val winning_numbers_freiheitplus: PushNotification? = null,
    val special_news: PushNotification? = null,
    val winning_notification: PushNotification? = null,
    val jackpot_alarm_lotto: PushJackpotAlarm? = null,
    val jackpot_alarm_eurojackpot: PushJackpotAlarm? = null,
    val play_with_friends_notification: PushNotification? = null,
    val information_traumhausverlosung: PushNotification? = null

) {


    /**
     * When add new push notifications, add it onto this section
     */
    fun getPushSections(): List<PushSection> {
        // The jackpot alarms are copied into locals so each one is read once and the same instance
        // feeds checked, options and selectedOption below.
        val jackpotAlarmLotto = jackpot_alarm_lotto
        val jackpotAlarmEurojackpot = jackpot_alarm_eurojackpot
        // The list is mutable because later sections are appended depending on the flavor. The
        // fixed order is winning notification, draw deadline reminders, specials, winning numbers,
        // then the jackpot dropdowns. For example, if draw_reminder_lotto is null its switch shows
        // as checked, and it shows as unchecked only when the entry exists with enabled false. If
        // jackpot_alarm_lotto is null, the Lotto dropdown offers the five fixed labels from "1
        // Mio. €" to "25 Mio. €", selects "25 Mio. €", and shows as checked.
        val sectionList = mutableListOf(
            PushSection.Switch(
                title = strings["notification.alarm.winning_notification.header"],
                settings = listOf(
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.WINNING_NOTIFICATION,
                        name = strings["notification.alarm.winning_notification.item"],
                        checked = winning_notification?.enabled ?: true
                    )
                )
            ),
            PushSection.Switch(
                title = strings["notification.alarm.deadline"],
                settings = listOf(
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.DRAW_LOTTO,
                        name = strings["notification.alarm.6aus49"] ?: "",
                        checked = draw_reminder_lotto?.enabled ?: true
                    ),
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.DRAW_EJP,
                        name = strings["notification.alarm.ejp"] ?: "",
                        checked = draw_reminder_eurojackpot?.enabled ?: true
                    ),
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.DRAW_FPLUS,
                        name = strings["notification.alarm.fplus"] ?: "",
                        checked = draw_reminder_freiheitplus?.enabled ?: true
                    )
                )
            ),
            PushSection.Switch(
                title = strings["notification.alarm.specials"],
                settings = listOf(
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.SPECIAL_NEWS,
                        name = strings["notification.alarm.specials.news"],
                        checked = special_news?.enabled ?: true
                    )
                )
            ),
            PushSection.Switch(
                title = strings["notification.alarm.winningNumbers.takingPart"],
                settings = listOf(
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.WINNING_LOTTO,
                        name = strings["notification.alarm.6aus49"] ?: "",
                        checked = winning_numbers_lotto?.enabled ?: true
                    ),
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.WINNING_EJP,
                        name = strings["notification.alarm.ejp"] ?: "",
                        checked = winning_numbers_eurojackpot?.enabled ?: true
                    ),
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.WINNING_FPLUS,
                        name = strings["notification.alarm.fplus"] ?: "",
                        checked = winning_numbers_freiheitplus?.enabled ?: true
                    )
                )
            ),
            PushSection.DropDown(
                title = strings["notifications.alarm.jackpot"],
                settings = listOf(
                    PushSettingsUI.DropDownSettings(
                        identifier = PushIdentifier.JACKPOT_LOTTO,
                        name = strings["notification.alarm.6aus49"] ?: "",
                        checked = jackpotAlarmLotto?.enabled ?: true,
                        options = jackpotAlarmLotto?.possibleThresholdInMajorInText()
                            ?: listOf("1 Mio. €", "5 Mio. €", "10 Mio. €", "15 Mio. €", "25 Mio. €"),
                        selectedOption = jackpotAlarmLotto?.thresholdInMajorInText() ?: "25 Mio. €",
                    ),
                    PushSettingsUI.DropDownSettings(
                        identifier = PushIdentifier.JACKPOT_EJP,
                        name = strings["notification.alarm.ejp"] ?: "",
                        checked = jackpotAlarmEurojackpot?.enabled ?: true,
                        options = jackpotAlarmEurojackpot?.possibleThresholdInMajorInText()
                            ?: listOf("10 Mio. €", "15 Mio. €", "30 Mio. €", "40 Mio. €", "70 Mio. €"),
                        selectedOption = jackpotAlarmEurojackpot?.thresholdInMajorInText()
                            ?: "70 Mio. €",

                        )
                )
            ),
        )

        // The play-with-friends section is added only when the flavor name equals "lotto24_de"
        // exactly. For any other flavor the list simply lacks it, and no setting for
        // PLAY_WITH_FRIENDS_NOTIFICATION is produced. When added, it sits between the jackpot
        // dropdowns and the dream-house section. A new Lotto24Constants instance is created on
        // every call.
        if (Lotto24Constants().FLAVOR_NAME.equals("lotto24_de")) {
            sectionList.add(
                PushSection.Switch(
                    title = strings["notifications.alarm.play_with_friends.header"],
                    settings = listOf(
                        PushSettingsUI.SwitchSettings(
                            identifier = PushIdentifier.PLAY_WITH_FRIENDS_NOTIFICATION,
                            name = strings["notification.alarm.play_with_friends"],
                            checked = play_with_friends_notification?.enabled ?: true
                        )
                    )
                )
            )
        }

        // The dream-house section is appended last in every flavor. Unlike the other toggles, its
        // checked state falls back to false when information_traumhausverlosung is null, so users
        // who never set it appear opted out.
        sectionList.add(
            PushSection.Switch(
                title = strings["notifications.alarm.dreamhouse.header"],
                settings = listOf(
                    PushSettingsUI.SwitchSettings(
                        identifier = PushIdentifier.INFORMATION_DREAMHOUSE,
                        name = strings["notification.alarm.dreamhouse.information"],
                        checked = information_traumhausverlosung?.enabled ?: false
                    )
                )
            )
        )

        // Callers receive six sections for flavors other than "lotto24_de" and seven for that
        // flavor. The mutable list is exposed only through the read-only List type.
        return sectionList
    }

    /**
     * These factories build the request model from a single UI setting. Which PushSettings field
     * is filled depends entirely on the setting's identifier, so the identifier must match the
     * field the UI row was built from.
     */
    companion object {

        /**
         * Switch overload: only the new checked state is forwarded, together with the identifier
         * taken from the setting. No threshold applies to switches.
         */
        fun getApiModel(setting: PushSettingsUI.SwitchSettings, checked: Boolean): PushSettings {
            return setting.identifier.getApiModel(checked)
        }

        /**
         * Dropdown overload: it also forwards thresholdInMajor, which may be null and is passed to
         * the identifier unchanged. The setting's selected option text is not read here, so the
         * caller must supply the numeric threshold itself.
         */
        fun getApiModel(setting: PushSettingsUI.DropDownSettings, checked: Boolean, thresholdInMajor: Int?): PushSettings {
            return setting.identifier.getApiModel(checked, thresholdInMajor)
        }
    }

}
