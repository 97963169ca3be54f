package org.quadenor.stanza.data.dto.media

/**
 * DTO for Issue Model
 */
data class IssueDto(
    val notes: String
)
