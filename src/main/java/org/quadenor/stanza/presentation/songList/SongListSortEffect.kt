/*
 * Scrolls the song list to its first item after a 25 ms pause whenever the view model emits a
 * sort-type change.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

suspend fun collectSortTypeChanges(
    viewModel: SongListViewModel,
    songListState: LazyListState
) {
    viewModel.onSortTypeChangedChannel.collect {
        delay(25L)
        songListState.scrollToItem(0)
    }
}
