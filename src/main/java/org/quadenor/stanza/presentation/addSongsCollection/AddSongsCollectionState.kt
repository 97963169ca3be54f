/*
 * Holds one immutable snapshot of the add-songs screen: search text and flags, loading and error
 * text, current and discovered song lists, and a nullable collection. A new state is made with
 * copy.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.SongModel

data class AddSongsCollectionState(
    val searchQuery: String,
    val isSearching: Boolean,
    val isLoading: Boolean,
    val isLoadingSongs: Boolean,
    val errorMessage: String,
    val selectedSongVisibility: Boolean,
    val searchMessage: String,
    val songList: List<SongModel>,
    val discoverSongList: List<SongModel>,
    val collection: CollectionAndSongsModel?
)
