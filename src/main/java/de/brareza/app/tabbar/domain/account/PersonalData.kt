/*
 * Immutable wrapper holding one UserData value in its personalData property.
 */
package de.brareza.app.tabbar.domain.account

data class PersonalData(
    val personalData: UserData
)
