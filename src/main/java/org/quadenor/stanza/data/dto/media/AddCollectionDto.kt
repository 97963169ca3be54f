/*
 * Describes a collection to add: cover, title, visibility, featured flag, songs.
 */
package org.quadenor.stanza.data.dto.media

data class AddCollectionDto(
    val cover: String,
    val createdAt: String,
    val featured: Boolean,
    val songs: List<SongDto>,
    val title: String,
    val visibility: String
)
