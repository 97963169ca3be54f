/*
 * Loads books for a sort query on the view model's scope. A 200 response fills bookList and then
 * signals bookSearchTypeChanged, while any other code goes to handleError. Afterwards it maps
 * myLibraryModel if it is set and clears horizontalLoader.
 */
package org.quadenor.stanza.presentation.browse

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.quadenor.stanza.domain.models.BookModel

fun BrowseViewModel.getBookList(sortQuery: String) {
    viewModelScope.launch {
        getAllBooks(sortQuery).let { response ->
            if (response.responseCode == 200) {
                _state.update { currentState ->
                    currentState.copy(
                        bookList = response.data as List<BookModel>
                    )
                }
                // Signal bookSearchTypeChanged with a placeholder value
                bookSearchTypeChanged.send("dummy_text")
            } else {
                handleError(response.error?.detail, BOOK_ERROR)
            }
        }
        myLibraryModel?.let {
            mapLibraryToRest(it)
        }
        // This is reached after both outcomes, so the loader flag is cleared on success and error
        // alike.
        _state.update { currentState ->
            currentState.copy(
                horizontalLoader = false,
            )
        }
    }
}
