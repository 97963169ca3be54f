package org.quadenor.stanza.data.dto.media

/**
 * DTO for My Library Model
 */
data class MyLibraryDto(
    val books: List<BookDto>,
    val songs: List<SongDto>,
    val collections: List<CollectionDto>
)
