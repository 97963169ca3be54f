/*
 * Shows the state's snackbar message, if any, and once showSnackbar returns sends
 * OnClearSnackbarMessage; an empty message does nothing.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.material3.SnackbarHostState

class SignUpSnackbarEffect(
    private val state: SignUpState,
    private val snackbarHostState: SnackbarHostState,
    private val onEvent: (SignUpEvents) -> Unit
) {
    suspend fun run() {
        if (state.snackbarMessage.isNotEmpty()) {
            snackbarHostState.showSnackbar(state.snackbarMessage)
            onEvent(SignUpEvents.OnClearSnackbarMessage)
        }
    }
}
