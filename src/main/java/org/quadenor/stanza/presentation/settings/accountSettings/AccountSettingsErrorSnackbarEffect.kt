/*
 * Shows each non-empty error from state in a snackbar, then asks the view model to clear it.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
fun ShowAccountSettingsError(
    snackbarHostState: SnackbarHostState,
    viewModel: AccountSettingsViewModel,
    state: State<AccountSettingsState>
) {
    // Keyed on the error text, so a new message restarts the effect. The clear runs only after
    // showSnackbar returns, once the snackbar is dismissed or times out.
    LaunchedEffect(state.value.error) {
        if (state.value.error.isNotEmpty()) {
            snackbarHostState.showSnackbar(
                message = state.value.error
            )
            viewModel.onEvent(AccountSettingsEvents.OnClearError)
        }
    }
}
