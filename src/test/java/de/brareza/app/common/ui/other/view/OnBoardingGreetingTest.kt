/*
 * Checks that onBoardingFirstTitle chooses the greeting by hour: the morning title at 8, the
 * evening title at 20, and the plain title at 14 and at 2, so night hours fall back to the
 * default.
 */
package de.brareza.app.common.ui.other.view

import de.brareza.app.common.ui.theme.strings
import org.junit.Assert.assertEquals
import org.junit.Test

class OnBoardingGreetingTest {

    @Test
    fun welcomeTitleGreetsByTimeOfDay() {
        assertEquals(strings["onboarding.first.title.morning"], onBoardingFirstTitle(8))
        assertEquals(strings["onboarding.first.title"], onBoardingFirstTitle(14))
        assertEquals(strings["onboarding.first.title.evening"], onBoardingFirstTitle(20))
        assertEquals(strings["onboarding.first.title"], onBoardingFirstTitle(2))
    }
}
