/*
 * Collects credential events, calling the expiry callback once per emitted value.
 */
package org.quadenor.stanza.presentation.collectionSettings

suspend fun collectInvalidCredentials(
    viewModel: CollectionSettingsViewModel,
    onCredentialExpired: () -> Unit
) {
    viewModel.invalidCredChannel.collect {
        onCredentialExpired()
    }

}
