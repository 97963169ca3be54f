/*
 * Defines the closed set of user actions the add-songs screen can emit, from plain signals like
 * retry and save to ones carrying data such as search text, a searching flag, or a song paired
 * with a flag.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import org.quadenor.stanza.domain.models.SongModel

sealed class AddSongsCollectionEvents {
    data object OnRetry: AddSongsCollectionEvents()

    data object OnSaveCollection: AddSongsCollectionEvents()

    data class OnSearchQueryChanged(val query: String): AddSongsCollectionEvents()

    data class OnSearchingStateChanged(val searching: Boolean): AddSongsCollectionEvents()

    data class OnSetSongInCollections(
        val songModel: SongModel,
        val isSet: Boolean
    ): AddSongsCollectionEvents()

    data object OnToggleSelectedSongVisibility: AddSongsCollectionEvents()
}
