/*
 * Each RequestHeader constant implements this contract: from the account, build, device and
 * utility helpers, it produces its header's value as a non-null String.
 */
package de.brareza.app.common.data.network

import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.BuildInformation
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralUtilities

interface RequestHeaderValue {

    fun getValue(
        accountService: AccountService,
        buildInformation: BuildInformation,
        deviceChecking: DeviceChecking,
        generalUtilities: GeneralUtilities
    ): String
}
