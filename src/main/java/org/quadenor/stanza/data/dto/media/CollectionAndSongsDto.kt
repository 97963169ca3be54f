/*
 * Holds a collection with its owner and full song list; timestamps are strings, and deletedAt and
 * updatedAt may be null.
 */
package org.quadenor.stanza.data.dto.media

data class CollectionAndSongsDto(
    val cover: String,
    val createdAt: String,
    val deletedAt: String?,
    val featured: Boolean,
    val id: Int,
    val owner: OwnerDto,
    val ownerId: String,
    val songCount: Int,
    val songs: List<SongDto>,
    val title: String,
    val updatedAt: String?,
    val visibility: String
)
