/*
 * Backs the sync song list repository with the Room DAO, forwarding each call unchanged: save goes
 * to insert, get to getById and delete to deleteById.
 */
package org.quadenor.stanza.data.repository

import org.quadenor.stanza.data.db.dao.SyncSongListDao_Impl
import org.quadenor.stanza.data.dto.SyncSongListDto

class SyncSongListRepositoryImpl(
    private val syncSongListDao: SyncSongListDao_Impl
) : SyncSongListRepository {
    override suspend fun saveSyncSongList(syncSongList: SyncSongListDto) =
        syncSongListDao.insert(syncSongList)

    override suspend fun getSyncSongListById(id: String): SyncSongListDto? =
        syncSongListDao.getById(id)

    override suspend fun deleteSyncSongList(id: String) = syncSongListDao.deleteById(id)
}
