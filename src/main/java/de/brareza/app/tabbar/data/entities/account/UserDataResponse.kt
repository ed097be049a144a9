/*
 * Holds a user's names and contact data; mobile number and email default to null, while all three
 * name fields must be given.
 */
package de.brareza.app.tabbar.data.entities.account

data class UserDataResponse(
        val mobileNumber: String? = null,
        val emailAddress: String? = null,
        val firstName: String,
        val lastName: String,
        val birthName: String
)
