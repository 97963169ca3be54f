/*
 * Shows the pending snackbar error, if any, and clears it in the view model once the snackbar
 * ends; an empty string means nothing is shown.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

suspend fun clearSnackBarError(
    snackbarHostState: SnackbarHostState,
    viewModel: MyLibraryViewModel,
    state: State<MyLibraryState>
) {
    with(state.value.snackBarErrorString) {
        if (isNotEmpty()) {
            snackbarHostState.showSnackbar(this)
            viewModel.onEvent(MyLibraryEvents.OnClearSnackBarError)
        }
    }
}
