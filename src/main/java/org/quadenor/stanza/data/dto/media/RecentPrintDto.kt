/*
 * Immutable record of one recent print, where both the nested song and its songId are nullable.
 */
package org.quadenor.stanza.data.dto.media

data class RecentPrintDto(
    val createdAt: String,
    val id: Int,
    val pdfKey: String,
    val song: SongDto?,
    val songId: Int?,
    val title: String,
    val type: String,
    val tzoffset: String,
    val useCount: Int,
    val userId: String,
)
