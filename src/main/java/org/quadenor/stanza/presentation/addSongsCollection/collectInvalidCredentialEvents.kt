/*
 * Calls onCredentialsExpired once for each invalidCredChannel event, suspending while it collects.
 */
package org.quadenor.stanza.presentation.addSongsCollection

suspend fun AddSongsCollectionViewModel.collectInvalidCredentialEvents(onCredentialsExpired: () -> Unit) {
    invalidCredChannel.collect {
        onCredentialsExpired()
    }
}
