/*
 * Event carrying a book, a set flag and a list position, with hand-written value equality and
 * hashing over all three fields.
 */
package org.quadenor.stanza.presentation.myLibrary

import org.quadenor.stanza.domain.models.BookModel

class OnBookSetInMyLibrary(val bookModel: BookModel, val isSet: Boolean, val listLocation: Int) :
    MyLibraryEvents() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBookSetInMyLibrary) return false
        return bookModel == other.bookModel &&
                isSet == other.isSet &&
                listLocation == other.listLocation
    }

    /**
     * Fields are mixed by 31 with wrapping Int math: book hash 1, true (1231), position 2 gives
     * (1*31+1231)*31+2 = 39124.
     */
    override fun hashCode(): Int = (bookModel.hashCode() * 31 + isSet.hashCode()) * 31 + listLocation.hashCode()

    override fun toString(): String =
        "OnBookSetInMyLibrary(bookModel=$bookModel, isSet=$isSet, listLocation=$listLocation)"
}
