package org.quadenor.stanza.data.dto.media

/**
 * DTO for Foundation Model
 */
data class FoundationDto(
    val id: Int?,
    val title: String?,
    val firstLine: String?,
    val chorus: String?,
    val cover: String?,
    val yearPublished: Int?,
    val pdfKey: String?,
    val copyrightText: String?,
    val source: String?,
    val authors: List<AuthorDto>?,
    val topics: List<String>?,
    val books: List<SongbookDto>?,
    val visibility: String?,
    val featured: Boolean?,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?,
    val ownerId: String?,
    val owner: OwnerDto?,
    val songCount: Int?,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val reviewNotes: String?,
    val needsReview: Boolean?,
    val publishers: List<PublisherDto>?,
    val approvedSongCount: Int?,
    val addedSongCount: Int?,
    val totalSongCount: Int?,
    val roles: List<String>?,
    val arrangements: List<SongDto>?,
    val rootId: Int?
)
