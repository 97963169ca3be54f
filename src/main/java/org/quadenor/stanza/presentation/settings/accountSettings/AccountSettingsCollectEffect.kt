/*
 * Turns one-off effects from the view model's channel into navigation, calling the sign-in
 * callback and ignoring Cancel.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun CollectAccountSettingsEffects(
    viewModel: AccountSettingsViewModel,
    onNavigateToSignIn: () -> Unit
) {
    // Keyed on Unit, so collection starts once and stops when this leaves composition.
    LaunchedEffect(Unit) {
        viewModel.channel.collect { event ->
            when (event) {
                AccountSettingsEventEffect.NavigateToSignIn -> onNavigateToSignIn()
                AccountSettingsEventEffect.Cancel -> {}
            }
        }
    }
}
