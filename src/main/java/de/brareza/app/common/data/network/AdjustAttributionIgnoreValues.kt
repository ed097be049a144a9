/*
 * Pairs each constant with an exact label string; test is listed in both casings.
 */
package de.brareza.app.common.data.network

enum class AdjustAttributionIgnoreValues(val value: String) {
    ORGANIC("Organic"),
    UNTRUSTED_DEVICES("Untrusted Devices"),
    UNATTRIBUTED("Unattributed"),
    TEST_LOWER_CASE("test"),
    TEST_UPPER_CASE("Test")
}
