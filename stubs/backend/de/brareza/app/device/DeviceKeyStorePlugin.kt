// Stands in for the device part that exists before any app code runs: installs the software
// "AndroidKeyStore" (AndroidKeyStoreStandIn) before Robolectric creates the application.
package de.brareza.app.device

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class DeviceKeyStorePlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = AndroidKeyStoreStandIn.install()
}
