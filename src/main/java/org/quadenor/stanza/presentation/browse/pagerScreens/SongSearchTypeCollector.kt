/*
 * Scrolls the given list back to its top each time the view model signals a change of song search
 * type.
 */
package org.quadenor.stanza.presentation.browse.pagerScreens

import androidx.compose.foundation.lazy.LazyListState
import org.quadenor.stanza.presentation.browse.BrowseViewModel

internal suspend fun collectSongSearchTypeChanges(
    model: BrowseViewModel,
    listState: LazyListState
) {
    // Each signal, whatever its value, triggers one scroll; collecting suspends the caller while
    // it waits.
    model.songSearchTypeChangedChannel.collect {
        scrollListTopAfterDataUpdate(listState)
    }
}
