/*
 * Applies the result of adding or removing a song in My Library to the view model state. On
 * removal the song and its index are kept in removedSong and a snackbar message is set, and a
 * successful add reinserts the kept song at that index.
 */
package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.SongModel

suspend fun MyLibraryViewModel.setSongInLibrary(
    songModel: SongModel, isSet: Boolean, listLocation: Int
) {
    val response = setSongInMyLibrary(songModel, isSet)

    if (response.responseCode == 200) {
        if (isSet) {
            // Put the previously removed song back at its old position
            val (location, song) = removedSong
            val songList = _state.value.songList.toMutableList()
            // Both parts must be set for a restore, and the index must lie within 0..size of the
            // current songList.
            if (location != null && song != null) {
                songList.add(location, song)
                _state.update { state ->
                    state.copy(songList = songList, defaultSongList = songList)
                }
            }
        } else {
            removedSong = listLocation to songModel
            val message = "\"${songModel.title}\" removed from My Library"
            val songList = _state.value.songList.filter { it.id != songModel.id }
            _state.update { state ->
                state.copy(
                    songList = songList,
                    defaultSongList = songList,
                    snackBarRemovedMessage = message
                )
            }
        }
    } else {
        // Any code other than 200 goes to setError with the error detail and leaves the lists
        // unchanged.
        setError("${response.error?.detail}", 1)
    }

    _state.update { it.copy(horizontalIndicatorLoading = false) }
}
