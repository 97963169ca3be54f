package org.quadenor.stanza.data.db.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.dto.SyncSongListDto

/** Song lists handed to the download service; [UserDaoImpl5] classIds 2 to 4 run the work. */
class SyncSongListDao_Impl(val __db: AppDatabase_Impl) {
    val __insertionAdapterOfSyncSongListDto = `SyncSongListDao_Impl$1`(__db)

    val __preparedStmtOfDeleteById = UserDaoImpl1(__db, 4)

    suspend fun insert(syncSongList: SyncSongListDto) {
        CoroutinesRoom.execute(__db, true, UserDaoImpl5(this, 2, syncSongList))
    }

    suspend fun deleteById(id: String) {
        CoroutinesRoom.execute(__db, true, UserDaoImpl5(this, 3, id))
    }

    suspend fun getById(id: String): SyncSongListDto? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM SyncSongListDto WHERE id = ?", 1)
        _statement.bindString(1, id)
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            UserDaoImpl5(this, 4, _statement)) as SyncSongListDto?
    }
}
