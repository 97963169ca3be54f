/*
 * Asks the server to add or remove a book from the library; a non-200 response resets newBook's
 * flag to !isSet and shows a snackbar.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.BookModel

internal suspend fun SongListViewModel.setBook(bookModel: BookModel, isSet: Boolean, newBookModel: BookModel?) {
    val response = setBookInMyLibrary.invoke(bookModel = bookModel, isSet)
    if (response.responseCode != 200) {
        // Revert the optimistic library flag when the request failed
        _state.update {
            it.copy(
                newBook = newBookModel?.copy(inMyLibrary = !isSet)
            )
        }
        handleError(response.error?.detail, SNACKBAR_ERROR)

    }
}
