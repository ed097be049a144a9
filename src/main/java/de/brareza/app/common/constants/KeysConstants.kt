package de.brareza.app.common.constants

/**
 * Instance properties, read through an instance of this class.
 */
class KeysConstants {
    /**
     * OAuth client credentials sent as Basic auth with the token requests.
     */
    val CLIENT_ID = "app-client"
    val CLIENT_SECRET = "app-secret"
}
