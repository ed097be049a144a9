/*
 * Immutable record of a user's contact details and names, each a non-null String.
 */
package de.brareza.app.tabbar.domain.account

data class UserData(
    val mobileNumber: String,
    val emailAddress: String,
    val firstName: String,
    val lastName: String,
    val birthName: String,
)
