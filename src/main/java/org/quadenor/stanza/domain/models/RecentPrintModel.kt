/*
 * Value record with string timestamp and offset, a use count and an optional song.
 */
package org.quadenor.stanza.domain.models

import org.quadenor.stanza.data.dto.media.SongDto

data class RecentPrintModel(
    val createdAt: String,
    val id: Int,
    val pdfKey: String,
    val song: SongDto?,
    val songId: Int?,
    val title: String,
    val type: String,
    val tzoffset: String,
    val useCount: Int,
    val userId: String
)
