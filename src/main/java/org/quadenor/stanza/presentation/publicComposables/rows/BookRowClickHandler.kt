package org.quadenor.stanza.presentation.publicComposables.rows

import org.quadenor.stanza.domain.models.BookModel

// Ignores its argument and reports a click on the row's book
internal class BookRowClickHandler<T>(private val onBookClicked: (BookModel) -> Unit, private val bookModel: BookModel) : Function1<T, Unit> {
    /**
     * The generic T lets this serve any one-argument callback; the book is fixed when built.
     */
    override fun invoke(p1: T) {
        onBookClicked.invoke(bookModel)
    }
}
