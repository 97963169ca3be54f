/*
 * Builds a callback that sends the OnRetry event to onEvent.
 */
package org.quadenor.stanza.presentation.addSongsCollection

fun AddSongsCollectionViewModel.retryHandler(): () -> Unit {
    return { onEvent(AddSongsCollectionEvents.OnRetry) }
}
