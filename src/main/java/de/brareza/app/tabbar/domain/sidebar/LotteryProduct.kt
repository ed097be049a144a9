/*
 * Wraps a list of Product values, with value-based equality and copy from the data class.
 */
package de.brareza.app.tabbar.domain.sidebar

data class LotteryProduct(
    val products: List<Product>
)
