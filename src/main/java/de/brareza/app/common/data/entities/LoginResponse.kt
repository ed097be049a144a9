/*
 * Holds the access token and an optional refresh token from login.
 */
package de.brareza.app.common.data.entities

data class LoginResponse(val access_token: String, val refresh_token: String?)
