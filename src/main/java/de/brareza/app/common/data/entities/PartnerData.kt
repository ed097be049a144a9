/*
 * Holds partner and campaign identifiers, all nullable and defaulting to null; only partnerName
 * and tnName can be reassigned after construction.
 */
package de.brareza.app.common.data.entities

data class PartnerData(
    val advertisementId: String? = null,
    val marketingId: String? = null,
    val platform: String? = null,
    val campaignId: String? = null,
    val transactionId: String? = null,
    val partnerId: String? = null,
    val affiliateId: String? = null,
    val viewPort: String? = null,
    var partnerName: String? = null,
    var tnName: String? = null
)
