/*
 * Passes the list state to scrollListTopAfterDataUpdate on each emission of the ViewModel's
 * book-search channel.
 */
package org.quadenor.stanza.presentation.myLibrary.pagerScreens

import androidx.compose.foundation.lazy.LazyListState
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.browse.pagerScreens.scrollListTopAfterDataUpdate

/**
 * Suspends while collection lasts, so it has to run in a coroutine.
 */
suspend fun collectBookSearch(
    viewModel: MyLibraryViewModel,
    listState: LazyListState,
) {
    // The emitted value is ignored.
    viewModel.myLibraryBookSearchChangedChannel.collect { scrollListTopAfterDataUpdate(listState) }
}
