/*
 * Forwards each string from the view model's invalid-credentials channel to onCredentialsExpired,
 * collecting from first composition until this composable leaves composition.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun DiscoverScreenCredentialsCollector(
    viewModel: DiscoverViewModel,
    onCredentialsExpired: (String) -> Unit,
) {
    LaunchedEffect(Unit) {
        viewModel.invalidCredChannel.collect {
            onCredentialsExpired(it)
        }
    }
}
