/*
 * Holds a song's usage source with integer start and end view dates.
 */
package org.quadenor.stanza.data.dto.media

data class SongUsageDto(
  val source: String,
  val viewEndDate: Int,
  val viewStartDate: Int
)
