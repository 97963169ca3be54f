/*
 * Builds a callback that packs a song and its checked flag into one OnSetSongInCollections event
 * and sends it to onEvent.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import org.quadenor.stanza.domain.models.SongModel

fun AddSongsCollectionViewModel.setSongInCollectionsHandler(): (SongModel, Boolean) -> Unit {
    return { selectedSongModel, checked ->
        onEvent(
            AddSongsCollectionEvents.OnSetSongInCollections(
                selectedSongModel,
                checked
            )
        )
    }
}
