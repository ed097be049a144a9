/*
 * Holds a jackpot alarm switch, its chosen threshold and the allowed threshold choices.
 */
package de.brareza.app.push.data.entities

data class PushJackpotAlarmResponse(
    var enabled: Boolean,
    var thresholdInMajor: Int,
    val possibleThresholdInMajor: List<Int>
)
