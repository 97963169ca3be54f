/*
 * Shows a pending removal message in a long snackbar with an Undo action. Tapping Undo sends
 * OnUndoRemove for the selected tab's item, and the message is cleared afterward. An empty message
 * does nothing.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

suspend fun showRemovedSongUndo(
    snackbarHostState: SnackbarHostState,
    viewModel: MyLibraryViewModel,
    state: State<MyLibraryState>,
    selectedTab: MutableIntState
) {
    val undoRemovedMessage = state.value.snackBarRemovedMessage
    if (undoRemovedMessage.isNotEmpty()) {
        val result = snackbarHostState.showSnackbar(
            message = undoRemovedMessage,
            actionLabel = "Undo",
            duration = SnackbarDuration.Long
        )
        // selectedTab must be a valid index into MyLibraryTabItem.entries, or the lookup below
        // throws.
        if (result == SnackbarResult.ActionPerformed) {
            viewModel.onEvent(
                MyLibraryEvents.OnUndoRemove(
                    MyLibraryTabItem.entries[selectedTab.intValue]
                )
            )
        }
        // Runs whether or not Undo was tapped, so a later call finds the message empty and shows
        // nothing.
        viewModel.onEvent(MyLibraryEvents.OnClearSnackBarRemovedMessage)
    }
}
