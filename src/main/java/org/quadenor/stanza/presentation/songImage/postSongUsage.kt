/*
 * Forwards a song's view span to suspendingPostSongUsage, tagged with the source stored in
 * DataRepository.songUsageSource.
 */
package org.quadenor.stanza.presentation.songImage

import org.quadenor.stanza.presentation.utils.DataRepository

private suspend fun postSongUsage(
    model: SongImageViewModel,
    songId: Int,
    startView: Long,
    endView: Long
) {
    // toInt keeps only the low 32 bits of each Long.
    suspendingPostSongUsage(
        model = model,
        index = songId,
        viewMode = DataRepository.songUsageSource,
        startView = startView.toInt(),
        endView = endView.toInt()
    )
}
