/*
 * Adds or removes one song from the library; a non-200 response shows its error detail in a
 * snackbar.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.domain.models.SongModel

internal suspend fun SongListViewModel.setSong(songModel: SongModel, isSet: Boolean) {
    val response = setSongInMyLibrary.invoke(songModel, isSet)
    if (response.responseCode != 200) {
        handleError(response.error?.detail, SNACKBAR_ERROR)
    }
}
