package de.brareza.app.push.domain

/**
 * Each entry maps a single settings toggle to its slot in PushSettings.
 */
enum class PushIdentifier  {

    WINNING_NOTIFICATION{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(winningNotification = PushNotification(checked))
    },
    DRAW_LOTTO{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(drawLotto = PushNotification(checked))
    },
    DRAW_EJP{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(drawEJP = PushNotification(checked))
    },
    DRAW_FPLUS{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(drawFplus = PushNotification(checked))
    },
    WINNING_LOTTO{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(winningLotto = PushNotification(checked))
    },
    WINNING_EJP{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(winningEJP = PushNotification(checked))
    },
    WINNING_FPLUS{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(winningFplus = PushNotification(checked))
    },
    INFORMATION_DREAMHOUSE{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(informationOnDreamhouse = PushNotification(checked))
    },
    SPECIAL_NEWS{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(specialAndNews = PushNotification(checked))
    },
    JACKPOT_LOTTO{
        // A null threshold falls back to 25000000, the same value as defaultLottoThresholdInMajor.
        // The offered choices are always the fixed Lotto list.
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(jackpotLotto = PushJackpotAlarm(checked, (thresholdInMajor?.toInt() ?: 25000000), PushJackpotAlarm.possibleLottoThresholdInMajor))
    },
    JACKPOT_EJP{
        // A null threshold falls back to 70000000, matching defaultEJPThresholdInMajor. The
        // choices are always the EJP list.
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(jackpotEJP = PushJackpotAlarm(checked, (thresholdInMajor?.toInt() ?: 70000000), PushJackpotAlarm.possibleEJPThresholdInMajor))
    },
    PLAY_WITH_FRIENDS_NOTIFICATION{
        override fun getApiModel(checked: Boolean, thresholdInMajor: Int?): PushSettings =
            PushSettings(playWithFriends = PushNotification(checked))
    };

    /**
     * Builds a PushSettings that sets only this entry's field. The threshold is read only by the
     * two jackpot entries and ignored by the rest.
     */
    abstract fun getApiModel(checked: Boolean, thresholdInMajor: Int? = null): PushSettings
}
