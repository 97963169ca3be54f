/*
 * Shows the pending snackbar message, suspending until the snackbar goes away, then asks the view
 * model to clear it; an empty message returns at once.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

suspend fun showSnackbarThenClear(
    snackbarHostState: SnackbarHostState,
    viewModel: BuyPrintsViewModel,
    state: State<BuyPrintsState>
) {
    if (state.value.snackBarMessage.isNotEmpty()) {
        snackbarHostState.showSnackbar(state.value.snackBarMessage)
        // This runs only after showSnackbar returns, so if the coroutine is cancelled mid-show,
        // the message is left in state.
        viewModel.onEvent(BuyPrintsEvents.OnClearSnackBar)
    }
}
