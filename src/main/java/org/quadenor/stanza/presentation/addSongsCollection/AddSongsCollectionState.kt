package org.quadenor.stanza.presentation.addSongsCollection

import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.SongModel

/**
 * collection is nullable, so the screen must handle having no collection.
 */
data class AddSongsCollectionState(
    val searchQuery: String,
    val searching: Boolean,
    val loading: Boolean,
    val songListLoading: Boolean,
    val songListError: String,
    val selectedSongVisibility: Boolean,
    val noSongFoundError: String,
    val songList: List<SongModel>,
    val discoverSongList: List<SongModel>,
    val collection: CollectionAndSongsModel?
)
