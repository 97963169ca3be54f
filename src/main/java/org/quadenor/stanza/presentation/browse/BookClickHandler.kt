/*
 * Wraps a book-click callback as a function object that forwards each clicked book unchanged.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.BookModel

class BookClickHandler(
    private val onBookClicked: (BookModel) -> Unit,
) : (BookModel) -> Unit {
    override fun invoke(book: BookModel) {
        onBookClicked(book)
    }
}
