/*
 * Search result holding two lists of FoundationDto values, hits and suggestions.
 */
package org.quadenor.stanza.data.dto.media

data class SearchDto(
    val hits: List<FoundationDto>,
    val suggestions: List<FoundationDto>,
)
