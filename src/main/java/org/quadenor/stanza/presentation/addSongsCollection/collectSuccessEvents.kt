/*
 * Calls onBackClicked for each successChannel value, suspending while it collects.
 */
package org.quadenor.stanza.presentation.addSongsCollection

suspend fun AddSongsCollectionViewModel.collectSuccessEvents(onBackClicked: () -> Unit) {
    successChannel.collect {
        onBackClicked()
    }
}
