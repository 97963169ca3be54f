/*
 * Describes a collection to add: cover, title, visibility, featured flag and songs.
 */
package org.quadenor.stanza.domain.models

data class AddCollectionModel(
    val cover: String,
    val createdAt: String,
    val featured: Boolean,
    val songs: List<SongModel>,
    val title: String,
    val visibility: String
)
