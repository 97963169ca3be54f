/*
 * Carries one integer use count for a song.
 */
package org.quadenor.stanza.data.dto.media

data class SongUseDto(
  val useCount: Int
)
