package org.quadenor.stanza.presentation.songImage

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

// Tracks the current page and asks for its neighbours to be loaded ahead of time.
suspend fun collectPagerPages(
    pagerState: PagerState,
    state: SongImageState,
    onEvent: (SongImageEvents) -> Unit,
    lastPreloadedPage: MutableIntState,
    lastPage: MutableIntState,
) {
    snapshotFlow { pagerState.currentPage }.collect { page ->
        lastPage.intValue = page
        // With no songs, n is 0 and nothing is requested.
        val n = state.songModelList.size
        val targets = listOf(page - 1, page + 1)
            .filter { it in 0 until n }
            .sortedBy { kotlin.math.abs(it - page) }
        for (p in targets) {
            // Only the last request is remembered: on page 3, pages 2 then 4 are sent.
            if (p != lastPreloadedPage.intValue) {
                onEvent(SongImageEvents.OnSongSwipe(p))
                lastPreloadedPage.intValue = p
            }
        }
    }
}
