package org.quadenor.stanza.presentation.songList

suspend fun collectChannelEvents(
    viewModel: SongListViewModel,
    onNavToAddSongsCollection: (String?) -> Unit,
    onNavToEditCollection: (String) -> Unit,
    onNavToCollectionSettings: (collectionId: String) -> Unit,
) {
    viewModel.channel.collect {
        // Only these three event types trigger navigation; every other event is ignored and
        // collection continues.
        when (it) {
            is SongListEvents.OnAddToCollection -> onNavToAddSongsCollection(it.collectionId)
            is SongListEvents.OnEditCollection -> onNavToEditCollection(it.id)
            is SongListEvents.OnCollectionSettings -> onNavToCollectionSettings(it.id)
            else -> {}
        }
    }
}
