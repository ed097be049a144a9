/*
 * Instance string values for schema, flavor, site identifier and help links; reading them needs an
 * instance.
 */
package de.brareza.app.common.constants

class Tipp24Constants {
    val SCHEMA = "com.tipp24.app"
    val FLAVOR_NAME = "tipp24_de"
    val SITE_IDENTIFIER = "tipp24_com"

    val helpLink = "https://help.example/hc/de"
    val contactLink = "https://help.example/hc/de/requests/new"
}
