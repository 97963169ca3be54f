/*
 * Book record with publishers, publication year, song counts and review state; reviewNotes may be
 * null.
 */
package org.quadenor.stanza.data.dto.media

data class BookDto(
    val actualSongCount: Int,
    val approvedSongCount: Int,
    val cover: String,
    val id: Int,
    val publishers: List<PublisherDto>,
    val title: String,
    val totalSongCount: Int,
    val yearPublished: Int,
    val needsReview: Boolean,
    val reviewNotes: String?,
)
