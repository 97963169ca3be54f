/*
 * Pairs a list of songs with a list of featured FoundationDto entries.
 */
package org.quadenor.stanza.data.dto.media

data class DiscoverDto(
    val songs: List<SongDto>,
    val featured: List<FoundationDto>
)
