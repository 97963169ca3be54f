/*
 * Animates the pager to the given page and suspends until the scroll finishes.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToTab(pagerState: PagerState, tab: Int) {
    pagerState.animateScrollToPage(tab)
}
