/*
 * Wraps the list of ProductResponse entries so they can be passed as one value.
 */
package de.brareza.app.tabbar.data.entities.sidebar

data class LotteryProductResponse(
    val products: List<ProductResponse>
)
