package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.BookModel

/**
 * Cloud and database flows are collected concurrently, so each 200 emission replaces the list, the
 * database's only until the cloud's has come. Returns only after both flows complete.
 */
suspend fun MyLibraryViewModel.getBooksWithSort(sortQuery: String, firstEmission: Boolean) {
    var cloudLoaded = false
    merge(
        getMyLibraryBooks.getCloudBooksFlow(sortQuery).onEach { if (it.responseCode == 200) cloudLoaded = true },
        getMyLibraryBooks.getDatabaseBooksFlow(sortQuery).filterNot { cloudLoaded }
    ).collect { stanzaApiResponse ->
        when (stanzaApiResponse.responseCode) {
            200 -> {
                val tempBooks = stanzaApiResponse.data as List<BookModel>
                val books = tempBooks.map { book ->
                    book.copy(favorite = true)
                }
                _state.update { myLibraryState ->
                    myLibraryState.copy(
                        bookList = books,
                        defaultBookList = books,
                        bookError = "" // the saved books stand in for a failed cloud load
                    )
                }
                if (!firstEmission)
                    myLibraryBookSearchChanged.send("dummy_text")
            }
            else -> {
                // A null detail is passed on as the string "null".
                setError(stanzaApiResponse.error?.detail.toString(), 3)
            }
        }
        // Runs after every emission, error or success, so the first response from either source
        // ends loading.
        _state.update { myLibraryState ->
            myLibraryState.copy(
                booksLoading = false,
                horizontalIndicatorLoading = false
            )
        }
    }
}
