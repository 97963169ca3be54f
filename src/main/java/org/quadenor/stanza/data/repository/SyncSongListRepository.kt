package org.quadenor.stanza.data.repository

import org.quadenor.stanza.data.dto.SyncSongListDto

/** Song lists stored until the download service has handled them. */
interface SyncSongListRepository {
    suspend fun saveSyncSongList(syncSongList: SyncSongListDto)

    suspend fun getSyncSongListById(id: String): SyncSongListDto?

    suspend fun deleteSyncSongList(id: String)
}
