/*
 * Material 3 snackbar host bound to the given state, so snackbars shown through it appear here.
 */
package org.quadenor.stanza.presentation.signIn

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
fun SignInSnackbarHost(
    snackbarHostState: SnackbarHostState
){
    SnackbarHost(
        hostState = snackbarHostState
    )
}
