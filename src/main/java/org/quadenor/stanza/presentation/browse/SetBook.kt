/*
 * Marks a book in or out of the library according to isSet; any response code but 200 sends the
 * error detail, which may be null, to handleError as a snackbar.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.BookModel

suspend fun BrowseViewModel.setBook(
    bookModel: BookModel,
    isSet: Boolean
) {
    val setSongInMyLibrary = setBookInMyLibrary.invoke(
        bookModel = bookModel,
        isInLibrary = isSet
    )
    if (setSongInMyLibrary.responseCode != 200) {
        handleError(
            setSongInMyLibrary.error?.detail,
            SNACKBAR_ERROR
        )
    }
}
