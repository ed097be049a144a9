/*
 * Maps each push setting to a PushSettings request body built with only that setting's named
 * argument. Each constant overrides getApiModel to put its checked flag into that one field. The
 * two jackpot constants also build a PushJackpotAlarm with a threshold and a fixed list of
 * choices. Every other constant ignores thresholdInMajor.
 */
package de.brareza.app.push.domain

enum class PushIdentifier  {

    /**
     * The non-jackpot constants all follow this pattern: checked is wrapped in a PushNotification
     * and the threshold argument is unused.
     */
    WINNING_NOTIFICATION{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(winning_notification = PushNotification(checked))
    },
    DRAW_LOTTO{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(draw_reminder_lotto = PushNotification(checked))
    },
    DRAW_EJP{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(draw_reminder_eurojackpot = PushNotification(checked))
    },
    DRAW_FPLUS{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(draw_reminder_freiheitplus = PushNotification(checked))
    },
    WINNING_LOTTO{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(winning_numbers_lotto = PushNotification(checked))
    },
    WINNING_EJP{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(winning_numbers_eurojackpot = PushNotification(checked))
    },
    WINNING_FPLUS{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(winning_numbers_freiheitplus = PushNotification(checked))
    },
    INFORMATION_DREAMHOUSE{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(information_traumhausverlosung = PushNotification(checked))
    },
    SPECIAL_NEWS{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(special_news = PushNotification(checked))
    },
    /**
     * Example: getApiModel(false, 5000000) gives PushJackpotAlarm(false, 5000000,
     * possibleLottoThresholdInMajor), and the given threshold is passed through unchanged.
     */
    JACKPOT_LOTTO{
        // A null threshold falls back to defaultLottoThresholdInMajor.
        // The offered choices are always the fixed Lotto list.
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(jackpot_alarm_lotto = PushJackpotAlarm(checked, (thresholdInMajor ?: PushJackpotAlarm.defaultLottoThresholdInMajor), PushJackpotAlarm.possibleLottoThresholdInMajor))
    },
    /**
     * Example: getApiModel(true) with no threshold gives PushJackpotAlarm(true, 70000000,
     * possibleEJPThresholdInMajor).
     */
    JACKPOT_EJP{
        // A null threshold falls back to defaultEJPThresholdInMajor. The
        // choices are always the EJP list.
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(jackpot_alarm_eurojackpot = PushJackpotAlarm(checked, (thresholdInMajor ?: PushJackpotAlarm.defaultEJPThresholdInMajor), PushJackpotAlarm.possibleEJPThresholdInMajor))
    },
    /**
     * The semicolon after this last constant ends the constant list, which Kotlin requires before
     * the abstract member below.
     */
    PLAY_WITH_FRIENDS_NOTIFICATION{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(play_with_friends_notification = PushNotification(checked))
    };

    /**
     * Overrides inherit the null default, so JACKPOT_LOTTO.getApiModel(true) is valid and takes
     * the 25000000 fallback.
     */
    abstract fun getApiModel(checked: Boolean, thresholdInMajor: Int? = null): PushSettings
}
