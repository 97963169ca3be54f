/*
 * Shows the state's pending snackbar error once, then asks the view model to clear it.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

suspend fun showSnackBarError(snackbarHostState: SnackbarHostState, viewModel: CreateCollectionViewModel, state: State<CreateCollectionState>) {
    // An empty message means there is no error to show.
    if (state.value.snackBarError.length > 0) {
        snackbarHostState.showSnackbar(state.value.snackBarError)
        // showSnackbar suspends until the snackbar is dismissed, so the clear is sent only after
        // that, and not at all if the coroutine is cancelled first.
        viewModel.onEvent(CreateCollectionsEvents.OnClearSnackBarError)
    }
}
