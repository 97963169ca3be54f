/*
 * Stores and reads the signed-in user's table. Reads come as a Flow from Room's createFlow, which
 * watches the UserNoTokensDto table and reruns the query whenever the table changes. Upserts go
 * through an adapter that pairs an insertion adapter with an update adapter. deleteUser runs its
 * prepared statement inside a transaction of its own.
 */
package org.quadenor.stanza.data.db.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.db.Converters
import org.quadenor.stanza.data.dto.UserNoTokensDto

/** The signed-in user's row; [DaoCallable] runs its upsert (classId 0) and read (classId 5). */
class UserDao_Impl(val __db: AppDatabase_Impl) {
    val __converters = Converters()

    val __upsertionAdapterOfUserNoTokensDto =
        EntityUpsertionAdapter(DaoInsertionAdapter(this, __db, 0), DaoUpdateAdapter(this, __db, 0))

    private val __preparedStmtOfDeleteUser = DaoDeleteStatement(__db, 0)

    /**
     * The query takes no arguments, hence the 0. false means the read is not wrapped in a
     * transaction.
     */
    fun getUser(): Flow<UserNoTokensDto?> = CoroutinesRoom.createFlow(
        __db, false, arrayOf("UserNoTokensDto"),
        DaoCallable(this, 5, RoomSQLiteQuery.acquire("SELECT * FROM UserNoTokensDto", 0))
    ) as Flow<UserNoTokensDto?>

    suspend fun deleteUser() {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back even when the delete throws.
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = __preparedStmtOfDeleteUser.acquire()
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    // If this call is not reached, endTransaction rolls the delete back.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteUser.release(_stmt)
            }
        })
    }
}
