/*
 * Gives the sync song list table its insert, delete-by-id and read-by-id operations. Each one runs
 * through Room's coroutine executor with a DaoCallable, and its classId picks the work. The two
 * writes pass true, so they run in a transaction. The read passes false together with a
 * cancellation signal, so cancelling the coroutine can stop the query.
 */
package org.quadenor.stanza.data.db.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.dto.SyncSongListDto

/** Song lists handed to the download service; [DaoCallable] classIds 2 to 4 run the work. */
class SyncSongListDao_Impl(val __db: AppDatabase_Impl) {
    val __insertionAdapterOfSyncSongListDto = SyncSongListInsertionAdapter(__db)

    val __preparedStmtOfDeleteById = DaoDeleteStatement(__db, 4)

    suspend fun insert(syncSongList: SyncSongListDto) {
        CoroutinesRoom.execute(__db, true, DaoCallable(this, 2, syncSongList))
    }

    suspend fun deleteById(id: String) {
        CoroutinesRoom.execute(__db, true, DaoCallable(this, 3, id))
    }

    suspend fun getById(id: String): SyncSongListDto? {
        // The query has one argument, so the id must be bound at index 1 before the callable runs
        // it.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM SyncSongListDto WHERE id = ?", 1)
        _statement.bindString(1, id)
        // The executor's result is untyped here and is cast to a nullable DTO.
        return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
            DaoCallable(this, 4, _statement)) as SyncSongListDto?
    }
}
