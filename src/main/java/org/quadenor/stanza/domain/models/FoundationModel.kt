/*
 * Immutable data holder whose properties are all nullable and have no defaults, so every
 * constructor call must pass each argument, even as null, and every read must handle null.
 */
package org.quadenor.stanza.domain.models

/**
 * Generated equals and hashCode cover every property, nested lists included, so two instances
 * match only when their lists hold equal elements in the same order.
 */
data class FoundationModel(
    val id: Int?,
    val title: String?,
    val firstLine: String?,
    val chorus: String?,
    val cover: String?,
    val yearPublished: Int?,
    val pdfKey: String?,
    val copyrightText: String?,
    val source: String?,
    val authors: List<AuthorModel>?,
    val topics: List<String>?,
    val books: List<SongbookModel>?,
    val visibility: String?,
    val featured: Boolean?,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?,
    val ownerId: String?,
    val owner: OwnerModel?,
    val songCount: Int?,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val reviewNotes: String?,
    val needsReview: Boolean?,
    val publisherDto: List<PublisherModel>?,

    val approvedSongCount: Int?,
    val addedSongCount: Int?,
    val totalSongCount: Int?,
    val roles: List<String>?,
    val arrangements: List<SongModel>?,
    val rootId: Int?
)
