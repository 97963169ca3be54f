package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

// Keeps the selected tab in sync with the page the pager shows
suspend fun syncSelectedTabWithPage(
    pagerState: PagerState,
    selectedTab: MutableIntState
) {
    // Suspends until cancelled; snapshotFlow skips repeated page values, so each page change
    // writes once.
    snapshotFlow { pagerState.currentPage }.collect { page ->
        selectedTab.intValue = page
    }
}
