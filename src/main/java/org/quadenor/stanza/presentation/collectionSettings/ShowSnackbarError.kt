/*
 * Shows any pending snackbar error from the state, then clears it through the view model.
 */
package org.quadenor.stanza.presentation.collectionSettings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

suspend fun showSnackbarError(
    snackbarHostState: SnackbarHostState,
    viewModel: CollectionSettingsViewModel, state: MutableState<CollectionSettingsState>
) {
    if (state.value.snackBarError.isNotEmpty()) {
        snackbarHostState.showSnackbar(state.value.snackBarError)
        // showSnackbar suspends until the snackbar is dismissed, so the error is cleared only
        // after that.
        viewModel.onEvent(CollectionSettingsEvents.OnClearSnackBarError)
    }

}
