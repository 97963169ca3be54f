/*
 * Supplies SQL for reusable delete statements: ids 0 to 3 empty a whole table, and any other id
 * deletes the single SyncSongListDto row whose id is bound at index 1.
 */
package org.quadenor.stanza.data.db.dao

import androidx.room.SharedSQLiteStatement
import org.quadenor.stanza.data.db.AppDatabase_Impl

/** Shared delete statements; [classId] selects which one this instance prepares. */
class DaoDeleteStatement(__db: AppDatabase_Impl, val classId: Int) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = when (classId) {
        0 -> "DELETE FROM UserNoTokensDto"
        1 -> "DELETE FROM SongDto"
        2 -> "DELETE FROM BookDto"
        3 -> "DELETE FROM CollectionDto"
        else -> "DELETE FROM SyncSongListDto WHERE id = ?"
    }
}
