package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.BookModel

// Define a callback type for handling book favorite events
class BookFavoriteCallback(private val onBookFavorite: (BookModel, Boolean) -> Unit) :
    (BookModel, Boolean) -> Unit {
    /**
     * Forwards the book and the Boolean unchanged to the wrapped lambda, with no filtering or
     * storage.
     */
    override fun invoke(bookModel: BookModel, name: Boolean) {
        // Call the provided lambda with the selected BookModel
        onBookFavorite(bookModel, name)
    }
}
