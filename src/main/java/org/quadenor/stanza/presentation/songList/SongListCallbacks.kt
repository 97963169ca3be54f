/*
 * Forwards song list events to the view model and sets its loading flag by writing straight into
 * its state flow.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

fun onSongListEvent(
    viewModel: SongListViewModel,
    events: SongListEvents
) {
    viewModel.onEvent(events)
}

fun setSongListFlag(
    viewModel: SongListViewModel,
    flag: Boolean
) {
    viewModel._state.update { it.copy(isLoading = flag) }
}
