/*
 * Marks a song in or out of the library according to isSet; any response code but 200 sends the
 * error detail, which may be null, to handleError as a snackbar.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.SongModel

suspend fun BrowseViewModel.setSong(
    songModel: SongModel,
    isSet: Boolean
) {
    val setSongInMyLibrary = setSongInMyLibrary.invoke(
        songModel = songModel,
        isInLibrary = isSet
    )
    if (setSongInMyLibrary.responseCode != 200) {
        handleError(
            setSongInMyLibrary.error?.detail,
            SNACKBAR_ERROR
        )
    }
}
