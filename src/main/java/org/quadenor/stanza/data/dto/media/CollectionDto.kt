/*
 * Collection record like CollectionAndSongsDto, minus the songs and the featured flag; only
 * songCount gives its size.
 */
package org.quadenor.stanza.data.dto.media

data class CollectionDto(
    val cover: String,
    val createdAt: String,
    val deletedAt: String?,
    val id: Int,
    val owner: OwnerDto,
    val ownerId: String,
    val songCount: Int,
    val title: String,
    val updatedAt: String?,
    val visibility: String
)
