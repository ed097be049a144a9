/*
 * Checks that AccountHelper turns a cent amount into a German euro string, picks the label colour
 * from the balance's sign, and sums an empty list of accounts to zero.
 */
package de.brareza.app.tabbar.utilities

import de.brareza.app.common.theme.green700
import de.brareza.app.common.theme.red600
import de.brareza.app.common.theme.textPrimary
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountHelperTest {
    @Test
    fun balanceInCentsIsShownInEurosColouredBySign() {
        val helper = AccountHelper()
        // 123456 cents become 1.234,56 €: a dot groups thousands and a comma separates the cents.
        assertEquals("1.234,56 €", helper.getFormattedValue(123456.0))
        assertEquals("-0,05 €", helper.getFormattedValue(-5.0))
        assertEquals(green700, helper.getLabelColor(1.0, false))
        assertEquals(red600, helper.getLabelColor(-1.0, false))
        assertEquals(textPrimary, helper.getLabelColor(0.0, false))
        // Nothing loaded yet counts as a zero balance.
        assertEquals(0.0, helper.getTotalBalance(emptyList()), 0.0)
    }
}
