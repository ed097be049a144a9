package de.brareza.app.common.domain.checkerversion

/**
 * The app version the server announces as current.
 */
data class CheckerVersion(val versionCode: Int, val versionName: String?)
