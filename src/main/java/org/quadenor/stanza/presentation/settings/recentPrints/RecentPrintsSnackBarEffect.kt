/*
 * Shows the pending snackbar message, if there is one, and then asks the view model to clear it.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

class RecentPrintsSnackBarEffect(
    private val snackBarHostState: SnackbarHostState,
    private val viewModel: RecentPrintViewModel,
    private val state: MutableState<RecentPrintState>
) {
    suspend operator fun invoke() {
        if (state.value.snackBarMessage.isNotEmpty()) {
            snackBarHostState.showSnackbar(state.value.snackBarMessage)
            // showSnackbar suspends until the snackbar is dismissed or times out, so this clear
            // runs only afterwards. If the coroutine is cancelled first, the message stays in
            // state.
            viewModel.onEvent(RecentlyPrintedEvents.OnClearSnackBar)
        }
    }
}
