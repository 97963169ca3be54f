/*
 * Flips a song's library membership. On failure it stores the error and restores the song's
 * previous flag. On success it swaps the returned file into fileList, matched by name.
 */
package org.quadenor.stanza.presentation.songImage

import java.io.File
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.SongModel

private suspend fun setSong(
    model: SongImageViewModel,
    song: SongModel,
    isSet: Boolean
){

    val localResult = model.setSongInMyLibrary(song, !isSet)
    if(localResult.responseCode != 200){
        model._state.update { it.copy(
            error = localResult.error?.detail ?: "An error occurred",
            initialSong = song.copy(isInLibrary = isSet)
        ) }
    }
    else{
        val temp = localResult.data as File
        val fileName = temp.name
        // Entries with another name, including null entries, stay as they are.
        model._state.update { it.copy(
            fileList = it.fileList.map { item ->
                if(item?.name == fileName)
                    temp
                else
                    item
            }
        ) }
    }
}
