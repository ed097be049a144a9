/*
 * Holds flavor and site identifiers, which share one value, plus help-page URLs.
 */
package de.brareza.app.common.constants

class Lotto24Constants {
    val FLAVOR_NAME = "lotto24_de"
    val SITE_IDENTIFIER = "lotto24_de"

    val helpLink = "http://127.0.0.1:8765/hilfe"
    val contactLink = "http://127.0.0.1:8765/hilfe/kontakt"
}
