/*
 * Handles a back action in the pager: it moves one page back, or it leaves the flow from the first
 * page.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.PagerState
import org.quadenor.stanza.NavigateBackCallback

suspend fun scrollBackOrNavigate(pagerState: PagerState, navigateBack: NavigateBackCallback) {
    // On page 2 this animates to page 1, and on page 0 it calls navigateBack, so the target never
    // goes below 0.
    if (pagerState.currentPage > 0) {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    } else {
        navigateBack()
    }
}
