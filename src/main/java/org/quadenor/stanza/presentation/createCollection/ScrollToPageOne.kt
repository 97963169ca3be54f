/*
 * Animates the pager to page 1 and suspends until the scroll ends.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPageOne(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
