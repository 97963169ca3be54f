/*
 * Shows a non-empty sign-in message, then sends OnClearSnackbarMessage once showSnackbar returns.
 * An empty message does nothing.
 */
package org.quadenor.stanza.presentation.signIn

import androidx.compose.material3.SnackbarHostState

suspend fun showSignInSnackbar(
    state: SignInState,
    snackbarHostState: SnackbarHostState,
    onEvent:(SignInEvents)->Unit
){
    if (state.snackbarMessage.isNotEmpty()){
        snackbarHostState.showSnackbar(state.snackbarMessage)
        onEvent(SignInEvents.OnClearSnackbarMessage)
    }
}
