/*
 * This contract builds an Unleash config and starts a client that is handed to onReady once it is
 * ready.
 */
package de.brareza.app.common.data.unleash

import io.getunleash.android.Unleash
import io.getunleash.android.UnleashConfig

interface UnleashRepository {

    fun initializeUnleash(onReady: (Unleash) -> Unit)

    fun createUnleashConfigOptions(): UnleashConfig
}
