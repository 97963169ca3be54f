/*
 * Collects the view model's channel, running the back callback per emission.
 */
package org.quadenor.stanza.presentation.collectionSettings

suspend fun collectCollectionUpdates(
    viewModel: CollectionSettingsViewModel,
    onBackClicked: () -> Unit
) {
    viewModel.channel.collect {
        onBackClicked()
    }
}
