/*
 * Suspends while animating the pager back one page from its current page.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPreviousPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
