/*
 * Shows the pending error message in a snackbar, waits for it to be dismissed, then asks for the
 * message to be cleared.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.material3.SnackbarHostState

suspend fun showSnackbarError(
    state: SongImageState,
    snackBarHostState: SnackbarHostState,
    onEvent: (SongImageEvents) -> Unit,
) {
    if (state.snackbarErrorString.isNotEmpty()) {
        snackBarHostState.showSnackbar(state.snackbarErrorString)
        onEvent(SongImageEvents.OnClearSnackBar)
    }
}
