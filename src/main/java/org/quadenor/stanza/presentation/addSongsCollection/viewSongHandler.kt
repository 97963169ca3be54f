/*
 * Returns a callback that ignores its argument and always calls viewSong with the songModel bound
 * here.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import org.quadenor.stanza.domain.models.SongModel

fun AddSongsCollectionViewModel.viewSongHandler(
    viewSong: (SongModel) -> Unit,
    songModel: SongModel
): (SongModel) -> Unit {
    return { viewSong(songModel) }
}
