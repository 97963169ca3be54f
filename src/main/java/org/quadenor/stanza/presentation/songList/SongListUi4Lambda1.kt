/*
 * Shows state.snackBarError and suspends until it is dismissed, then sends OnClearError; an empty
 * message skips both.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.material3.SnackbarHostState

suspend fun SongListUi4Lambda1(
    state: SongListState,
    snackbarHostState: SnackbarHostState,
    onEvent: (SongListEvents) -> Unit
) {
    if (state.snackBarError.isNotEmpty()) {
        snackbarHostState.showSnackbar(state.snackBarError)
        onEvent(SongListEvents.OnClearError)
    }
}
