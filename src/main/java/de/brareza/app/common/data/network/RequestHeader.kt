/*
 * Maps a fixed set of HTTP header names to values that are computed at call time. Each enum
 * constant carries its wire name in key and overrides getValue from RequestHeaderValue. Fixed
 * headers return companion constants, while the others read build data, the device form factor or
 * account state. Callers pass all four helpers to every constant, even those that ignore them.
 * Account-backed headers turn a missing value into an empty string, so getValue always returns a
 * non-null String.
 */
package de.brareza.app.common.data.network

import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.BuildInformation
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralUtilities

/**
 * key holds the header name as sent, which differs from the constant name, e.g. ZEAL_DEVICE_ID
 * sends ZEAL-DEVICE-ID; each constant supplies its own getValue body.
 */
enum class RequestHeader(val key: String) : RequestHeaderValue {
    CONTENT_TYPE("Content-Type") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            return CONTENT_TYPE_APPLICATION_JSON
        }
    },
    USER_AGENT("User-Agent") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            // Joins the helper's user agent to the appendix from a new GeneralConstants instance
            // with no separator added here, so any spacing must come from one of the two parts.
            return generalUtilities.generateUserAgent() + GeneralConstants().userAgentAppendix
        }
    },
    CLIENT_NAME("Client-Name") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            return ANDROID_APP
        }
    },
    CLIENT_VERSION("Client-Version") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            return buildInformation.clientVersion()
        }
    },
    ZEAL_PLATFORM("ZEAL-PLATFORM") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            return ANDROID_APP
        }
    },
    ZEAL_VIEWPORT("ZEAL-VIEWPORT") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            // The form factor is checked on each call: a tablet sends TABLET, and any other
            // device, phones included, sends MOBILE.
            return if (deviceChecking.isTablet()) {
                VIEWPORT_TABLET
            } else {
                VIEWPORT_PHONE
            }
        }
    },
    ZEAL_DEVICE_ID("ZEAL-DEVICE-ID") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            // A null device id becomes an empty string, so the non-null return type holds and the
            // header value is empty rather than absent.
            return accountService.loadDeviceId() ?: ""
        }
    },
    ZEAL_CLIENT_ID("ZEAL-CLIENT-ID") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            // The client id from accountService follows the same rule, with null turned into an
            // empty string.
            return accountService.getLighthouseClientId() ?: ""
        }
    },
    ZEAL_SESSION_ID("ZEAL-SESSION-ID") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            // The session id follows the same rule: null yields an empty string.
            return accountService.getSessionId() ?: ""
        }
    },
    ZEAL_OS_VERSION("ZEAL-OS-VERSION") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            // The OS and app version strings come from buildInformation on every call rather than
            // being cached in the enum.
            return buildInformation.osVersion()
        }
    },
    ZEAL_APP_VERSION("ZEAL-APP-VERSION") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            return buildInformation.appVersion()
        }
    },
    ZEAL_MANUFACTURER_MODEL("ZEAL-MANUFACTURER-MODEL") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            return buildInformation.manufacturerAndModel()
        }
    },
    /**
     * This is the only header with a lowercase name; HTTP header names are case-insensitive, so
     * servers treat it the same as Area.
     */
    AREA("area") {
        override fun getValue(
            accountService: AccountService,
            buildInformation: BuildInformation,
            deviceChecking: DeviceChecking,
            generalUtilities: GeneralUtilities
        ): String {
            return LOTTERIES
        }
    };

    /**
     * These shared values can also be reached as RequestHeader.ANDROID_APP and so on; ANDROID_APP
     * serves both CLIENT_NAME and ZEAL_PLATFORM.
     */
    companion object {
        const val ANDROID_APP = "ANDROID_APP"
        const val VIEWPORT_PHONE = "MOBILE"
        const val VIEWPORT_TABLET = "TABLET"
        const val CONTENT_TYPE_APPLICATION_JSON = "application/json"
        const val LOTTERIES = "LOTTERIES"
    }
}
