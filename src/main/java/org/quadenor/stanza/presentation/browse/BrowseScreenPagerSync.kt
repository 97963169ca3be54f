package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

@ExperimentalFoundationApi
class BrowseScreenPagerSync(
    private val pagerState: PagerState,
    private val viewModel: BrowseViewModel,
    private val selectedTab: MutableIntState
) {
    /**
     * Never returns on its own: collection runs until the calling coroutine is cancelled.
     */
    suspend fun run() {
        // Keep the view model and the selected tab in step with the pager's current page
        snapshotFlow {
            // snapshotFlow emits the current page at once, then only when it changes.
            pagerState.currentPage
        }.collect { page ->
            viewModel.onEvent(BrowseEvents.OnBrowseSwiped(page))
            selectedTab.intValue = page
        }
    }
}
