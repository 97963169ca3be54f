/*
 * Animates the pager to page 2 and suspends until the scroll ends.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPageTwo(pagerState: PagerState) {
    pagerState.animateScrollToPage(2)
}
