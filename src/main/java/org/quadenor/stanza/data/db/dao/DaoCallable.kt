/*
 * Runs one DAO database operation as a Callable, with classId choosing the operation and typedVal
 * carrying its input: an entity to upsert or insert, a list of songs to delete, an id string to
 * delete by, or a prepared query to read. Ids 0 to 3 are writes that each run inside a database
 * transaction and return Unit, while id 4 and any other id read the first row of a query and
 * return the mapped DTO or null. Each branch casts __self to the DAO implementation it needs, so
 * __self, classId and typedVal must be paired to match or a ClassCastException is thrown. When
 * Sentry has an active span, each call opens a child span named for the DAO and finishes it in a
 * finally block around the database work.
 */
package org.quadenor.stanza.data.db.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.util.concurrent.Callable
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import org.quadenor.stanza.data.db.AppDatabase
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.db.EntitlementDtoDeserializer
import org.quadenor.stanza.data.dto.EntitlementDto
import org.quadenor.stanza.data.dto.SyncSongListDto
import org.quadenor.stanza.data.dto.UserNoTokensDto
import org.quadenor.stanza.data.dto.media.SongDto

/** DAO operations run off the caller's thread; [classId] selects the operation. */
@Suppress("unchecked_cast")
class DaoCallable(val __self: Any, val classId: Int, val typedVal: Any?) :
    Callable<Any?> {
    /**
     * Only id 5 holds a query that call leaves unreleased; id 4 releases its own query inside
     * call, and the write ids hold entities or strings, so they fall through to no action.
     */
    protected fun finalize() {
        when (classId) {
            // The single-user query is released only once this callable is collected.
            5 -> (typedVal as RoomSQLiteQuery).release()
            else -> {}
        }
    }

    /**
     * The result is Unit for the write ids and a DTO or null for the read ids, so each caller
     * casts the Any? result to what its own id produces.
     */
    override fun call(): Any? = when (classId) {
        0 -> {
            // Sentry.getSpan returns null when no span is active; then _span stays null and every
            // safe call on it below is skipped.
            val _parent: ISpan? = Sentry.getSpan()
            val _span = _parent?.startChild("db.sql.room", "org.quadenor.stanza.data.db.dao.UserDao")
            val _dao = __self as UserDao_Impl
            val _db: AppDatabase = _dao.__db
            // The upsert commits only if setTransactionSuccessful is reached; if it throws,
            // endTransaction in the finally block rolls the write back and the span never gets an
            // OK status.
            _db.beginTransaction()
            try {
                _dao.__upsertionAdapterOfUserNoTokensDto.upsert(typedVal as UserNoTokensDto)
                _db.setTransactionSuccessful()
                _span?.setStatus(SpanStatus.OK)
            } finally {
                _db.endTransaction()
                _span?.finish()
            }
            Unit
        }
        1 -> {
            val _parent: ISpan? = Sentry.getSpan()
            val _span = _parent?.startChild("db.sql.room", "org.quadenor.stanza.data.db.dao.MyLibraryDao")
            val _dao = __self as MyLibraryDao_Impl
            val _db: AppDatabase = _dao.__db
            _db.beginTransaction()
            try {
                // One compiled delete statement is acquired and rebound per song, so a list of
                // three songs runs the same statement three times inside one transaction; an empty
                // list runs nothing and still commits.
                val _adapter = _dao.__deletionAdapterOfSongDto
                val _list = typedVal as ArrayList<SongDto>
                val _stmt: SupportSQLiteStatement = _adapter.acquire()
                try {
                    for (_entity in _list) {
                        _adapter.bind(_stmt, _entity)
                        _stmt.executeUpdateDelete()
                    }
                } finally {
                    // The statement goes back to the adapter even when a delete throws, so the
                    // adapter can hand it out again.
                    _adapter.release(_stmt)
                }
                _db.setTransactionSuccessful()
                _span?.setStatus(SpanStatus.OK)
            } finally {
                _db.endTransaction()
                _span?.finish()
            }
            Unit
        }
        2 -> {
            val _parent: ISpan? = Sentry.getSpan()
            val _span = _parent?.startChild("db.sql.room", "org.quadenor.stanza.data.db.dao.SyncSongListDao")
            val _dao = __self as SyncSongListDao_Impl
            val _db: AppDatabase = _dao.__db
            _db.beginTransaction()
            try {
                // Inserts one sync song list row, with the same commit and rollback rules as the
                // upsert in id 0.
                _dao.__insertionAdapterOfSyncSongListDto.insert(typedVal as SyncSongListDto)
                _db.setTransactionSuccessful()
                _span?.setStatus(SpanStatus.OK)
            } finally {
                _db.endTransaction()
                _span?.finish()
            }
            Unit
        }
        3 -> {
            val _parent: ISpan? = Sentry.getSpan()
            val _span = _parent?.startChild("db.sql.room", "org.quadenor.stanza.data.db.dao.SyncSongListDao")
            val _dao = __self as SyncSongListDao_Impl
            val _deleteStatement: SharedSQLiteStatement = _dao.__preparedStmtOfDeleteById
            val __db: AppDatabase = _dao.__db
            // The shared statement is acquired and its single placeholder bound to the id string
            // before the transaction begins; the outer finally returns it only after the
            // transaction has ended.
            val _stmt: SupportSQLiteStatement = _deleteStatement.acquire()
            var _argIndex = 1
            _stmt.bindString(_argIndex, typedVal as String)
            try {
                __db.beginTransaction()
                try {
                    // The affected row count is discarded, so deleting an id with no matching row
                    // changes nothing and still commits.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                    _span?.setStatus(SpanStatus.OK)
                } finally {
                    __db.endTransaction()
                    _span?.finish()
                }
            } finally {
                _deleteStatement.release(_stmt)
            }
            Unit
        }
        4 -> {
            val _parent: ISpan? = Sentry.getSpan()
            val _span = _parent?.startChild("db.sql.room", "org.quadenor.stanza.data.db.dao.SyncSongListDao")
            val result = run {
                val _db = (__self as SyncSongListDao_Impl).__db
                val _query = typedVal as RoomSQLiteQuery
                // The read runs outside any transaction, with no cancellation signal.
                val _cursor = query(_db, _query, false, null)
                try {
                    // Either lookup throws if the query's result has no column of that name.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfContent = getColumnIndexOrThrow(_cursor, "content")
                    val _result: SyncSongListDto?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpContent: String
                        _tmpContent = _cursor.getString(_cursorIndexOfContent)
                        _result = SyncSongListDto(_tmpId, _tmpContent)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _cursor.close()
                    _span?.finish()
                    // The query is released after the cursor closes, returning it to Room's shared
                    // pool, so the caller must not use it again once call returns.
                    _query.release()
                }
            }
            result
        }
        else -> {
            val _parent: ISpan? = Sentry.getSpan()
            val _span = _parent?.startChild("db.sql.room", "org.quadenor.stanza.data.db.dao.UserDao")
            val result = run {
                val _db = (__self as UserDao_Impl).__db
                // Unlike id 4, this branch does not release the query; finalize does that for id
                // 5.
                val _cursor = query(_db, typedVal as RoomSQLiteQuery, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfEmail = getColumnIndexOrThrow(_cursor, "email")
                    val _cursorIndexOfEntitlements = getColumnIndexOrThrow(_cursor, "entitlements")
                    val _cursorIndexOfIsVerified = getColumnIndexOrThrow(_cursor, "isVerified")
                    val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfCredits = getColumnIndexOrThrow(_cursor, "credits")
                    val _cursorIndexOfRoles = getColumnIndexOrThrow(_cursor, "roles")
                    val _result: UserNoTokensDto?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpEmail: String
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
                        val _tmpEntitlements: List<EntitlementDto>
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfEntitlements)
                        // A fresh Gson with EntitlementDtoDeserializer decodes the entitlements
                        // column as a JSON array; Gson returns null for empty text, and that null
                        // becomes an IllegalStateException instead of an empty list.
                        _tmpEntitlements = GsonBuilder()
                            .registerTypeAdapter(EntitlementDto::class.java, EntitlementDtoDeserializer())
                            .create().fromJson<List<EntitlementDto>>(_tmp,
                                object : TypeToken<List<EntitlementDto>>() {}.type)
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<org.quadenor.stanza.data.dto.EntitlementDto>', but it was NULL.")
                        val _tmpIsVerified: Boolean
                        // SQLite has no boolean type, so the column holds an integer: 1 reads as
                        // true, 0 as false, and any other nonzero value also as true.
                        _tmpIsVerified = _cursor.getInt(_cursorIndexOfIsVerified) != 0
                        val _tmpName: String
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpCredits: Int
                        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits)
                        val _tmpRoles: List<String>
                        val _tmp_1: String
                        _tmp_1 = _cursor.getString(_cursorIndexOfRoles)
                        // Roles are decoded by the DAO's converters, the same object whose
                        // fromStringList writes this column in the insertion and update adapters;
                        // a null result throws.
                        _tmpRoles = (__self as UserDao_Impl).__converters.toStringList(_tmp_1)
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.")
                        // Columns were looked up by name, so their order in the query's SELECT
                        // does not affect this mapping.
                        _result =
                            UserNoTokensDto(_tmpId, _tmpEmail, _tmpEntitlements, _tmpIsVerified, _tmpName,
                                _tmpCredits, _tmpRoles)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _cursor.close()
                    _span?.finish()
                }
            }
            result
        }
    }
}
