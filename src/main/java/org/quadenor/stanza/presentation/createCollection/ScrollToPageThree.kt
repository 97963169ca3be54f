/*
 * Animates the pager to page 3 and suspends until the scroll ends.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPageThree(pagerState: PagerState) {
    pagerState.animateScrollToPage(3)
}
