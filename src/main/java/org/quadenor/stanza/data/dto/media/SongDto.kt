package org.quadenor.stanza.data.dto.media

/**
 * Arrangements are themselves SongDto values, so the type nests recursively; books may be null,
 * but authors and topics may not.
 */
data class SongDto(
    val id: Int,
    val title: String,
    val firstLine: String,
    val chorus: String,
    val yearPublished: Int,
    val pdfKey: String?,
    val copyrightText: String,
    val source: String?,
    val isPublicDomain: Boolean,
    val hasNoCopyright: Boolean,
    val hasProjectorData: Boolean,
    val authors: List<AuthorDto>,
    val topics: List<String>,
    val songNumber: Int?,
    val rootId: Int?,
    val books: List<SongbookDto>?,
    val arrangements: List<SongDto>
)
