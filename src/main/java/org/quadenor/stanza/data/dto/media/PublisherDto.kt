/*
 * Plain data holder pairing a publisher's numeric id and name with a role string.
 */
package org.quadenor.stanza.data.dto.media

data class PublisherDto(
    val id: Int,
    val name: String,
    val role: String,
)
