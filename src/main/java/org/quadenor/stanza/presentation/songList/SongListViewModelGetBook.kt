/*
 * Loads a book through getBookByBookId; a 200 response stores its title and model in state, and
 * any other code becomes a snackbar error.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.domain.models.BookModel

internal suspend fun SongListViewModel.getBook(bookId: String, callBack: () -> Unit) {

    val response = getBookByBookId.invoke(bookId)

    if (response.responseCode == 200) {
        val bookModel = response.data as BookModel
        _state.update { it.copy(title = bookModel.title, book = bookModel) }
        // Runs only on success, after state already holds the book.
        callBack()

    } else {
        handleError(
            error = response.error?.detail,
            type = SNACKBAR_ERROR
        )
    }
}
