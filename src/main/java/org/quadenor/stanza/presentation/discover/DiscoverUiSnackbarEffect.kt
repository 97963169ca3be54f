/*
 * Shows the state's snackbar error, then sends OnClearSnackBarError once the snackbar is
 * dismissed.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun DiscoverUiSnackbarEffect(
    state: DiscoverState,
    snackbarHostState: SnackbarHostState,
    onEvents: (DiscoverEvents) -> Unit
) {

    // Keyed on length, so a new message of the same length only shows after the string is cleared.
    LaunchedEffect(state.snackBarErrorString.length)
    {
        if (0 < state.snackBarErrorString.length)
        {
            snackbarHostState.showSnackbar(state.snackBarErrorString)
            onEvents(DiscoverEvents.OnClearSnackBarError)
        }
    }
}
