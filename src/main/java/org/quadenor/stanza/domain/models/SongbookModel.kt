/*
 * Links one book's id and title to the song's number within that book.
 */
package org.quadenor.stanza.domain.models

data class SongbookModel(
    val bookId: Int,
    val bookTitle: String,
    val bookSongNumber: Int
)
