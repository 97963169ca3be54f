/*
 * Hands each value emitted on invalidCredChannel to onCredentialsExpired, suspending while it
 * collects.
 */
package org.quadenor.stanza.presentation.createCollection

import org.quadenor.stanza.CollectionCallback

suspend fun observeInvalidCredentials(model: CreateCollectionViewModel, onCredentialsExpired: CollectionCallback) {
    model.invalidCredChannel.collect(onCredentialsExpired)
}
