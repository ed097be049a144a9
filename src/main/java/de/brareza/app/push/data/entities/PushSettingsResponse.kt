/*
 * Groups twelve push settings, one for each reminder, result, news or alarm type; ten are plain
 * on/off flags, while the two jackpot alarms also carry thresholds.
 */
package de.brareza.app.push.data.entities

/**
 * Every entry is nullable, so callers must check each one for null before reading it.
 */
data class PushSettingsResponse(
    val draw_reminder_lotto: PushNotificationResponse?,
    val draw_reminder_eurojackpot: PushNotificationResponse?,
    val draw_reminder_freiheitplus: PushNotificationResponse?,
    val winning_numbers_lotto: PushNotificationResponse?,
    val winning_numbers_eurojackpot: PushNotificationResponse?,
    val winning_numbers_freiheitplus: PushNotificationResponse?,
    val special_news: PushNotificationResponse?,
    val winning_notification: PushNotificationResponse?,
    val jackpot_alarm_lotto: PushJackpotAlarmResponse?,
    val jackpot_alarm_eurojackpot: PushJackpotAlarmResponse?,
    val play_with_friends_notification: PushNotificationResponse?,
    val information_traumhausverlosung: PushNotificationResponse?
)
