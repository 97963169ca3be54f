/*
 * Wraps a view-model event in a no-argument click callback that sends it.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import androidx.compose.runtime.Composable

@Composable
fun AccountSettingsViewModel.EventAction(event: AccountSettingsEvents): () -> Unit =
    { onEvent(event) }
