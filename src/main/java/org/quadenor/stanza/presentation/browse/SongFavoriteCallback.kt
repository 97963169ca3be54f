package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.SongModel

// Define a callback type for handling song favorite events
class SongFavoriteCallback(private val onSongFavorite: (SongModel, Boolean) -> Unit) :
    (SongModel, Boolean) -> Unit {
    /**
     * Forwards the song and flag unchanged. Unlike SongClickCallback, this never touches
     * DataRepository.
     */
    override fun invoke(songModel: SongModel, fav: Boolean) {
        // Call the provided lambda with the selected SongModel
        onSongFavorite(songModel, fav)
    }
}
