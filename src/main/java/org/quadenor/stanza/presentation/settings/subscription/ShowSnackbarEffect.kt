/*
 * Shows the state's pending snackbar message and then asks the view model to clear it, while an
 * empty message shows nothing.
 */
package org.quadenor.stanza.presentation.settings.subscription

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

suspend fun showSnackbarEffect(
    snackbarHostState: SnackbarHostState,
    viewModel: SubscriptionViewModel,
    state: MutableState<SubscriptionState>
) {
    if (state.value.snackbarMessage.isNotEmpty()) {
        snackbarHostState.showSnackbar(state.value.snackbarMessage)
        // Runs only after showSnackbar resumes, once the snackbar is dismissed.
        viewModel.onEvent(SubscriptionEvents.OnClearSnackBarMessage)
    }
}
