/*
 * Suspends while the pager animates to index 1, the second page.
 */
package de.brareza.app.common.ui.other.view

import androidx.compose.foundation.pager.PagerState

@Suppress("unused")
internal suspend fun animateToPageOne(pagerState: PagerState) {
    val pageToScroll = 1

    pagerState.animateScrollToPage(pageToScroll)
}
