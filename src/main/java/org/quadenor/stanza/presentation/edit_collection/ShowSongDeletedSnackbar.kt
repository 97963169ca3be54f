/*
 * Shows any pending song-deleted message as a short snackbar with an Undo action, and sends the
 * undo event if that action is tapped. The clear-message event is sent on both branches, even when
 * the message is empty.
 */
package org.quadenor.stanza.presentation.edit_collection

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.State

/**
 * Shows the "song deleted" snackbar with an undo action, then clears the message.
 * */
internal suspend fun showSongDeletedSnackbar(
    snackbarHost: SnackbarHostState,
    model: EditCollectionViewModel,
    state: State<EditCollectionState>
) {
    if (state.value.songDeletedMessage.isNotEmpty()) {
        // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
        val result = snackbarHost.showSnackbar(
            state.value.songDeletedMessage,
            "Undo",
            duration = SnackbarDuration.Short
        )
        if (result == SnackbarResult.ActionPerformed) {
            model.onEvent(EditCollectionEvents.OnUndoDelete)
        }
        model.onEvent(EditCollectionEvents.OnDeleteSongDeletedSnackBarMessage)
    } else {
        model.onEvent(EditCollectionEvents.OnDeleteSongDeletedSnackBarMessage)
    }
}
