/*
 * Shows a pending error message as a snackbar, then asks the view model to clear it.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

class BrowseScreenSnackbarSync(
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: BrowseViewModel,
    private val state: MutableState<BrowseState>
) {
    suspend fun run() {
        // An empty string means no error is pending.
        if (state.value.snackBarErrorString.isNotEmpty()) {
            snackbarHostState.showSnackbar(state.value.snackBarErrorString)
            // Runs only after showSnackbar returns, which happens once the snackbar is dismissed,
            // so the error is cleared only after the user has seen it.
            viewModel.onEvent(BrowseEvents.OnClearSnackBarError)
        }
    }
}
