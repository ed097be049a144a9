/*
 * Formats a numeric amount as a German-style currency string, first dividing by 100 and then
 * appending a symbol, with the euro sign used when none is given.
 */
package de.brareza.app.tabbar.utilities

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object CurrencyUtil {
    fun formatNumber(value: Double, currencySymbol: String?): String {
        val symbols = DecimalFormatSymbols(Locale.GERMANY)
        // The separators are set explicitly on top of the German locale, giving comma decimals and
        // dot grouping.
        symbols.decimalSeparator = ','
        symbols.groupingSeparator = '.'

        // The pattern keeps exactly two decimals and groups thousands: 123456.0 becomes 1234.56
        // after division and is formatted as "1.234,56".
        val decimalFormat = DecimalFormat("#,##0.00", symbols)
        val formattedValue = decimalFormat.format(value / 100)

        return if (currencySymbol != null) "$formattedValue $currencySymbol" else "$formattedValue \u20ac"
    }
}
