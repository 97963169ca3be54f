/*
 * Stores a sync song list by handing it to the repository, whose implementation inserts it.
 */
package org.quadenor.stanza.domain.useCases.localDB

import org.quadenor.stanza.data.dto.SyncSongListDto
import org.quadenor.stanza.data.repository.SyncSongListRepository

class SaveSyncSongList(
    val syncSongListRepository: SyncSongListRepository
) {
    suspend operator fun invoke(syncSongList: SyncSongListDto) {
        syncSongListRepository.saveSyncSongList(syncSongList)
    }
}
