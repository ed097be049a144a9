/*
 * Wraps a UserDataResponse under a single personalData field.
 */
package de.brareza.app.tabbar.data.entities.account

data class PersonalDataResponse(
    val personalData: UserDataResponse
)
