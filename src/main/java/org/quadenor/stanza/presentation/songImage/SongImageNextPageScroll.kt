/*
 * Animates the given pager forward by one page from its current page.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage.inc())
}
