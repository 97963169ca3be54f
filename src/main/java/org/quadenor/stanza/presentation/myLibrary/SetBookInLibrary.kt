/*
 * Applies the result of adding or removing a book in My Library to the view model state. A removal
 * remembers the book with its list position so a later re-add restores it there, and every outcome
 * clears the horizontal loading indicator.
 */
package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.BookModel

suspend fun MyLibraryViewModel.setBookInLibrary(
    bookModel: BookModel, isSet: Boolean, listLocation: Int?
) {
    val response = setBookInMyLibrary(bookModel, isSet)

    if (response.responseCode == 200) {
        if (isSet) {
            // Put the previously removed book back at its old position
            val (location, book) = removedBook
            val bookList = _state.value.bookList.toMutableList()
            // Without a recorded removal a successful add changes nothing; location must lie in
            // 0..size of the current list or add throws.
            if (location != null && book != null) {
                bookList.add(location, book)
                _state.update { state ->
                    state.copy(bookList = bookList, defaultBookList = bookList)
                }
            }
        } else {
            removedBook = listLocation to bookModel
            val message = "\"${bookModel.title}\" removed from My Library"
            // Drops every entry sharing the id, duplicates included.
            val bookList = _state.value.bookList.filter { book ->
                book.id != bookModel.id
            }
            _state.update { state ->
                state.copy(
                    bookList = bookList,
                    defaultBookList = bookList,
                    snackBarRemovedMessage = message
                )
            }
        }
    } else {
        setError("${response.error?.detail}", 1)
    }
    _state.update { it.copy(horizontalIndicatorLoading = false) }
}
