/*
 * Data class with read-only properties for a book's three song counts, publishers, review state,
 * nullable review notes and favorite flag.
 */
package org.quadenor.stanza.domain.models

data class BookModel(
    val actualSongCount: Int,
    val approvedSongCount: Int,
    val cover: String,
    val id: Int,
    val publisherModels: List<PublisherModel>,
    val title: String,
    val totalSongCount: Int,
    val yearPublished: Int,
    val needsReview: Boolean,
    val reviewNotes: String?,
    val favorite: Boolean
)
