package de.brareza.app.common.domain

/**
 * Tokens of a successful login. The refresh token is nullable, as the server may return an access
 * token alone.
 */
data class Login(val access_token: String, val refresh_token: String?)
