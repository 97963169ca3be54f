package org.quadenor.stanza.presentation.browse.pagerScreens

import androidx.compose.foundation.lazy.LazyListState

/** Moves a list back to its top after its data changed (a new sort or search type). */
internal suspend fun scrollListTopAfterDataUpdate(listState: LazyListState) {
    listState.scrollToItem(0)
}
