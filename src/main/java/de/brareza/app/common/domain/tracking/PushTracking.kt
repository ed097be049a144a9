package de.brareza.app.common.domain.tracking

/**
 * Airship tracking the web pages and screens ask for.
 */
interface PushTracking {

    fun openedView(view: String)

    fun addTag(tag: String)

    fun sendEvent(name: String)

    fun setAttribute(key: String, value: String)

    /**
     * The customer number becomes the Airship contact identity.
     */
    fun setNamedUser(customerNumber: String)
}
