package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * A class representing a callback interface for handling click events.
 *
 * @param onSongClicked The lambda function to handle click events, taking a [SongModel] as a parameter.
 */
class SongClickCallback(private val onSongClicked: (SongModel) -> Unit) :
    (SongModel) -> Unit {

    /**
     * Invokes the provided click callback with the selected [SongModel].
     *
     * @param song The selected [SongModel].
     */
    override fun invoke(song: SongModel) {
        // The shared list is replaced with just this song before the callback runs, so the handler
        // sees a one-item list instead of any earlier one.
        DataRepository.songModelList = listOf(song)
        // Call the provided lambda with the selected SongModel
        onSongClicked(song)
    }
}
