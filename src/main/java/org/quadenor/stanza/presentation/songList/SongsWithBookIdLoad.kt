/*
 * Fills the song list for a book, ordered by bookSort. If a list is already shown, it re-sorts the
 * stored unsorted defaultSongList with no fetch. Otherwise it fetches the book's songs, keeps the
 * raw list as defaultSongList and shows the sorted copy. Both paths refresh the library, and
 * outside the first load both send onSortTypeChanged.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.SongModel

private suspend fun songsWithBookIdLoad(
    model: SongListViewModel,
    bookId: String,
    bookSort: String,
    initializing: Boolean
) {
    // The check is on songList, yet the sort reads defaultSongList, which only the fetch branch
    // below fills.
    if (model.state.value.songList.isNotEmpty()) {
        val list = model.sortBookSongList(model.state.value.defaultSongList, bookSort)
        model._state.update { currentState ->
            currentState.copy(
                songList = list
            )
        }
        model.getLibrary()
        if (!initializing) {
            model.onSortTypeChanged.send("dummy_text")
        }
    } else {
        val response = model.getSongsByBookId(bookId)
        if (response.responseCode == 200) {
            val tempAllBookSongs = response.data as List<SongModel>
            val sortedList = model.sortBookSongList(tempAllBookSongs, bookSort)
            model._state.update { currentState ->
                currentState.copy(
                    songList = sortedList,
                    defaultSongList = tempAllBookSongs
                )
            }

            model.checkAndSetEmptyList(tempAllBookSongs)

            // The library is fetched in the callback, after the book has loaded.
            model.getBook(bookId) { model.getLibrary() }

            if (!initializing) {
                model.onSortTypeChanged.send("dummy_text")
            }
        } else {
            // A failed fetch shows its error over the whole screen, not as a snackbar.
            model.handleError(response.error?.detail, model.COVER_WHOLE_SCREEN_ERROR)
        }
    }
}
