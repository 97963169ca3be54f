/*
 * Pairs a string id with its content; neither field may be null.
 */
package org.quadenor.stanza.data.dto

data class SyncSongListDto(
    val id: String,
    val content: String,
)
