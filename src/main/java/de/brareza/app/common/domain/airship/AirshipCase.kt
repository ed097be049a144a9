/*
 * Contract for starting Airship with the application; AirshipCaseImpl implements it.
 */
package de.brareza.app.common.domain.airship

import android.app.Application

interface AirshipCase {

    fun initializeAirship(app: Application)
}
