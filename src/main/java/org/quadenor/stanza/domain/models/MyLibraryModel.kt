/*
 * Groups books, songs and collections into one immutable value compared by content.
 */
package org.quadenor.stanza.domain.models

data class MyLibraryModel (
    val books: List<BookModel>,
    val songs: List<SongModel>,
    val collections: List<CollectionsModel>
)
