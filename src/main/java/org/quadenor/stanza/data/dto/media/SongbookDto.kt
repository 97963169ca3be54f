/*
 * Pairs a songbook's id and title with a song's number in that book.
 */
package org.quadenor.stanza.data.dto.media

data class SongbookDto(
  val bookId: Int,
  val bookTitle: String,
  val bookSongNumber: Int
)
