/*
 * Holds three wallet amounts as doubles; nothing here ties total to the other two values.
 */
package de.brareza.app.tabbar.data.entities.account

data class WalletResponse(

        val balance: Double,
        val blockedBalance: Double,
        val total: Double

)
