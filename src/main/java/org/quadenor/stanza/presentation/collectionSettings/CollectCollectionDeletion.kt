/*
 * Suspends collecting deletion events, running the callback once per emitted value.
 */
package org.quadenor.stanza.presentation.collectionSettings

suspend fun collectCollectionDeletion(
    viewModel: CollectionSettingsViewModel,
    onCollectionDeleted: () -> Unit
) {

    viewModel.deleteCollectionChannelFlow.collect {
        onCollectionDeleted()
    }

}
