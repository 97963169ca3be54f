/*
 * Pushes each distinct current-page value of the pager into the view model, and keeps collecting
 * until the calling coroutine is cancelled.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

suspend fun collectPageChanges(pagerState: PagerState, viewModel: CreateCollectionViewModel) {
    snapshotFlow { pagerState.currentPage }.collect { page ->
        viewModel.setCurrentPage(page)
    }
}
