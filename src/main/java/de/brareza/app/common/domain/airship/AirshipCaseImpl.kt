package de.brareza.app.common.domain.airship

import android.app.Application

import com.urbanairship.UAirship

import de.brareza.app.common.data.airship.AirshipRepository

/**
 * Takes off Airship and, once it is ready, lets the repository set up the listener, the in-app
 * display interval and the channel attributes.
 */
class AirshipCaseImpl(
    private val airshipRepository: AirshipRepository,
) : AirshipCase {

    override fun initializeAirship(app: Application) {
        // The ready callback passes the airship instance back, so the repository's follow-up setup
        // runs only after takeoff has completed.
        airshipRepository.initializeAirship(
            app,
            UAirship.OnReadyCallback { airship -> airshipRepository.onAirshipReady(airship) },
        )
    }
}
