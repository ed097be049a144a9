/*
 * Holds a jackpot alarm's on/off state, its chosen threshold and its allowed thresholds, and turns
 * amounts into display text through lookups in strings.
 */
package de.brareza.app.push.domain

import de.brareza.app.common.ui.theme.strings

data class PushJackpotAlarm (
    var enabled: Boolean,
    var thresholdInMajor: Int,
    val possibleThresholdInMajor : List<Int>
){
    /**
     * Each amount forms a key such as notification.jackpot.price.text.1000000. A missing key
     * yields an empty string, so the result keeps the same length and order as
     * possibleThresholdInMajor.
     */
    fun possibleThresholdInMajorInText() : List<String> = possibleThresholdInMajor.map {
        strings["notification.jackpot.price.text.$it"] ?: ""
    }
    fun thresholdInMajorInText() = strings["notification.jackpot.price.text.$thresholdInMajor"] ?: ""

    companion object{
        const val defaultLottoThresholdInMajor = 25000000
        const val defaultEJPThresholdInMajor = 70000000

        val possibleLottoThresholdInMajor : List<Int> = listOf(1000000, 5000000, 10000000, 15000000 , 25000000)
        val possibleEJPThresholdInMajor : List<Int> = listOf(10000000, 15000000, 30000000, 40000000 , 70000000 )
    }
}
