package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.domain.models.SongModel

//if a lookup for one song is needed,
//this function looks for the song and its arrangements from the API and puts them into the current song list
internal suspend fun SongListViewModel.getSongById(songId: String) {
    val response = getSongBySongId.invoke(songId)
    // A non-200 response leaves the state unchanged and reports no error.
    if (response.responseCode == 200) {
        val songModel = response.data as SongModel
        // The list holds the song first, then its arrangements; songs and allSongs share it.
        val list = ArrayList<SongModel>()
        list.add(songModel)
        list.addAll(songModel.arrangements)

        getLibrary()

        _state.update {
            it.copy(
                songs = list,
                allSongs = list,
                title = songModel.title
            )
        }
    }
}
