/*
 * Routes each navigation event from the view model's channel to its matching callback, passing
 * along the pair's second value.
 */
package org.quadenor.stanza.presentation.songList

suspend fun collectChannelEvents(
    viewModel: SongListViewModel,
    onNavToAddSongsCollection: (String?) -> Unit,
    onNavToEditCollection: (String) -> Unit,
    onNavToCollectionSettings: (collectionId: String) -> Unit,
) {
    // Other event types fall through and are ignored.
    viewModel.channel.collect {
        when (it.first) {
            SongListEvents.AddSongs -> onNavToAddSongsCollection(it.second)
            SongListEvents.EditCollection -> onNavToEditCollection(it.second)
            SongListEvents.CollectionSettings -> onNavToCollectionSettings(it.second)
            else -> {}
        }
    }
}
