/*
 * Shows a success snackbar when the passed-in result flag is true, then writes false under the
 * same key in the current back stack entry's saved state.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController

@Composable
fun ShowPasswordChangeResult(
    passwordChangeResult: Boolean,
    snackbarHostState: SnackbarHostState,
    navController: NavController
) {
    LaunchedEffect(passwordChangeResult) {
        if (passwordChangeResult) {
            snackbarHostState.showSnackbar("Password changed successfully")
            // Written after the snackbar finishes. If there is no current entry, the reset is
            // skipped.
            navController.currentBackStackEntry
                ?.savedStateHandle?.set("passwordChangeResult", false)
        }
    }
}
