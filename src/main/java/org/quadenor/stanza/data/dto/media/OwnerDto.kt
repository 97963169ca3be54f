package org.quadenor.stanza.data.dto.media

/** The owner of a collection, as the server sends it. */
data class OwnerDto(
    val id: String,
    val name: String
)
