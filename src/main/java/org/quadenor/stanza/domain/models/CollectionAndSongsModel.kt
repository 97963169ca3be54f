/*
 * Data class pairing a collection's details and owner with a list of songs; timestamps are
 * strings, and update and deletion times are nullable.
 */
package org.quadenor.stanza.domain.models

data class CollectionAndSongsModel(
    val cover: String,
    val createdAt: String,
    val deletedAt: String?,
    val featured: Boolean,
    val id: Int,
    val owner: OwnerModel,
    val ownerId: String,
    val songCount: Int,
    val songs: List<SongModel>,
    val title: String,
    val updatedAt: String?,
    val visibility: String,
    val favorite: Boolean
)
