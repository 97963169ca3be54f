/*
 * Renders an icon button that sends OnToggleSearch, through myLibrarySearchRetry with id 0. The
 * button is disabled while searching is true.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyLibrarySearchActions(
    viewModel: MyLibraryViewModel,
    state: State<MyLibraryState>
) {
    // Providing a null ripple configuration turns off the ripple effect for the button inside.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        IconButton(
            onClick = myLibrarySearchRetry(viewModel, 0),
            enabled = !state.value.searching
        ) {
            MyLibraryDialogContent(state)
        }
    }
}
