package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.DefaultPagerState

suspend fun scrollToPageTwo(pagerState: DefaultPagerState) {
    // Page 2 is ChooseVisibility in CreateCollectionPagerContent, and this suspends until the
    // animation ends.
    pagerState.animateScrollToPage(2)
}
