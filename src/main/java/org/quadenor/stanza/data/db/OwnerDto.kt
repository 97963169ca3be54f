package org.quadenor.stanza.data.dto.media

/** Stand-in until the data layer's own OwnerDto is merged: the owner of a collection. */
data class OwnerDto(
    val id: String,
    val name: String
)
