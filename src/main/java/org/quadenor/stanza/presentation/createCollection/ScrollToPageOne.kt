package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.DefaultPagerState

suspend fun scrollToPageOne(pagerState: DefaultPagerState) {
    // Animates rather than jumps, and suspends until the scroll settles or is cancelled.
    pagerState.animateScrollToPage(1)
}
