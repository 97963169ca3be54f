/*
 * Loads the library's songs for a sort query from a cloud flow and a database flow at once,
 * writing each successful list into both songList and defaultSongList with every song marked
 * favorite. Failed responses go to setError with code 2. Every response, good or bad, turns off
 * songsLoading and the horizontal indicator.
 */
package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.SongModel

suspend fun MyLibraryViewModel.getSongsWithSort(sortQuery: String, firstEmission: Boolean) {
    // The saved list shows until the cloud's comes: a database read that ends later is older, and is dropped.
    var cloudLoaded = false
    merge(
        getMyLibrarySongs.getCloudSongsFlow(sortQuery).onEach { if (it.responseCode == 200) cloudLoaded = true },
        getMyLibrarySongs.getDatabaseSongsFlow(sortQuery).filterNot { cloudLoaded }
    ).collect { stanzaApiResponse ->
        when (stanzaApiResponse.responseCode) {
            200 -> {
                val tempSongs = stanzaApiResponse.data as List<SongModel>
                val songs = tempSongs.map { song ->
                    song.copy(favorite = true)
                }
                _state.update { myLibraryState ->
                    myLibraryState.copy(
                        songList = songs,
                        defaultSongList = songs,
                        songError = "" // the saved songs stand in for a failed cloud load
                    )
                }
                // A successful load sends on myLibrarySongSearchChanged only when firstEmission is
                // false, and the send comes after the state update above.
                if (!firstEmission)
                    myLibrarySongSearchChanged.send("dummy_text")
            }
            else -> {
                setError(stanzaApiResponse.error?.detail.toString(), 2)
            }
        }
        _state.update { myLibraryState ->
            myLibraryState.copy(
                songsLoading = false,
                horizontalIndicatorLoading = false
            )
        }
    }
}
