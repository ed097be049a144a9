/*
 * Suspends while the pager animates to index 2, the third page, since pages count from zero.
 */
package de.brareza.app.common.ui.other.view

import androidx.compose.foundation.pager.PagerState

@Suppress("unused")
private suspend fun animateToPageTwo(pagerState: PagerState) {
    val pageToScroll = 2

    pagerState.animateScrollToPage(pageToScroll)
}
