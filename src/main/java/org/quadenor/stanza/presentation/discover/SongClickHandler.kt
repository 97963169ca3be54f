package org.quadenor.stanza.presentation.discover

import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * Being a (SongModel) -> Unit itself, an instance can stand in for any song-click callback.
 */
class SongClickHandler(
    private val onSongClicked: (SongModel) -> Unit,
    private val song: SongModel,
    private val replaceQueue: Boolean = true
) : (SongModel) -> Unit {
    /**
     * With replaceQueue false, the shared song list is left unchanged.
     */
    override fun invoke(clickedSong: SongModel) {
        // The clicked song becomes the only queued song; the callback still receives the row's song
        if (replaceQueue) {
            DataRepository.songModelList = listOf(clickedSong)
        }
        onSongClicked(song)
    }
}
