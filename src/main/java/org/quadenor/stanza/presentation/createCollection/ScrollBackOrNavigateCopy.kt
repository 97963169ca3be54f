package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.PagerState
import org.quadenor.stanza.NavigateBackCallback

suspend fun scrollBackOrNavigateCopy(pagerState: PagerState, navigateBack: NavigateBackCallback) {
    // Same rule here: page 0 navigates back, and any later page scrolls back one.
    if (pagerState.currentPage > 0) {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    } else {
        navigateBack()
    }
}
