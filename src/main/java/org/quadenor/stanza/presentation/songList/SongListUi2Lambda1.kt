/*
 * Mirrors DownloadSongList.isRunning into Compose state; the loop never returns, so only
 * cancelling its coroutine stops the polling.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

import org.quadenor.stanza.domain.service.DownloadSongList

// polls the download service state every 500 ms
suspend fun SongListUi2Lambda1(isServiceRunning: MutableState<Boolean>) {
    while (true) {
        isServiceRunning.value = DownloadSongList.isRunning
        delay(500)
    }
}
