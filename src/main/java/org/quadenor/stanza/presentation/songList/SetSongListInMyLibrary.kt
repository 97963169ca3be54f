/*
 * Sends only the current songs with a pdfKey to the bulk library call, passing the negation of
 * allSongsSaved as the set flag.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.domain.models.SongModel

internal suspend fun SongListViewModel.setSongListInMyLibrary() {
    val songList = mutableListOf<SongModel>()
    // Only songs that have a PDF are saved
    _state.value.songList.forEach {
        if (it.pdfKey != "") {
            songList.add(it)
        }
    }
    setAllSongsInMyLibrary.invoke(songList, !_state.value.allSongsSaved)
}
