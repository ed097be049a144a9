/*
 * Holds an integer version code and a version name that may be null.
 */
package de.brareza.app.common.data.entities

data class CheckerVersionResponse(val versionCode: Int, val versionName: String?)
