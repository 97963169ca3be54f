/*
 * Data class for a collection's details with a song count but no song list; timestamps are
 * strings.
 */
package org.quadenor.stanza.domain.models

data class CollectionsModel(
    val cover: String,
    val createdAt: String,
    val id: Int,
    val owner: OwnerModel,
    val ownerId: String,
    val songCount: Int,
    val title: String,
    val updatedAt: String?,
    val visibility: String,
    val favorite: Boolean,
    val deletedAt: String?
)
