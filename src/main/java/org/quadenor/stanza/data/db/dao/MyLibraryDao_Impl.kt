/*
 * Reads and writes the songs, books and collections kept in the SongDto, BookDto and CollectionDto
 * tables. The write methods shown here run their work inside a transaction, through Room's upsert
 * adapters built from this package's insert and update adapters, through shared DELETE statements,
 * or through helper callables. Reads map every row of a table through the cursor helpers and the
 * shared converters, and getMyLibrary rebuilds all three lists whenever one of those tables
 * changes.
 */
package org.quadenor.stanza.data.db.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import com.google.gson.Gson
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import org.quadenor.stanza.data.db.AppDatabase_Impl
import org.quadenor.stanza.data.db.Converters
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.dto.media.MyLibraryDto
import org.quadenor.stanza.data.dto.media.OwnerDto
import org.quadenor.stanza.data.dto.media.SongDto

/** The songs, books and collections saved to My Library. */
@Suppress("unchecked_cast")
class MyLibraryDao_Impl(val __db: AppDatabase_Impl) {
    /**
     * The insert and update adapters reach this instance through their __self reference, so lists
     * such as topics are written and read back by the same converters.
     */
    val __converters = Converters()

    /**
     * An upsert inserts first and falls back to the update when the insert hits a key conflict.
     * The two adapter kinds number tables differently: SongDto is insert 2 with update 3, BookDto
     * is insert 3 with update 1, and CollectionDto is insert 1 with update 2.
     */
    val __upsertionAdapterOfSongDto = EntityUpsertionAdapter(DaoInsertionAdapter(this, __db, 2), DaoUpdateAdapter(this, __db, 3))
    val __upsertionAdapterOfBookDto = EntityUpsertionAdapter(DaoInsertionAdapter(this, __db, 3), DaoUpdateAdapter(this, __db, 1))
    val __upsertionAdapterOfCollectionDto = EntityUpsertionAdapter(DaoInsertionAdapter(this, __db, 1), DaoUpdateAdapter(this, __db, 2))

    val __deletionAdapterOfSongDto = MyLibraryDeletionAdapter(__db, "SongDto")
    val __deletionAdapterOfBookDto = MyLibraryDeletionAdapter(__db, "BookDto")
    val __deletionAdapterOfCollectionDto = MyLibraryDeletionAdapter(__db, "CollectionDto")

    /** DELETE FROM SongDto, BookDto and CollectionDto, indexed by the kind of [MyLibraryTransaction]. */
    val __preparedStmtsOfDeleteAll = listOf(DaoDeleteStatement(__db, 2), DaoDeleteStatement(__db, 3), DaoDeleteStatement(__db, 1))

    /**
     * The callable runs again whenever any of the three listed tables changes, emitting a new
     * MyLibraryDto built from full reads of each table.
     */
    fun getMyLibrary(): Flow<MyLibraryDto> = CoroutinesRoom.createFlow(
        __db, false, arrayOf("BookDto", "SongDto", "CollectionDto"),
        Callable { MyLibraryDto(readBooks(), readSongs(), readCollections()) }
    )

    suspend fun getAllSongs(): List<SongDto> = read { readSongs() }

    suspend fun getAllBooks(): List<BookDto> = read { readBooks() }

    suspend fun getCollections(): List<CollectionDto> = read { readCollections() }

    suspend fun replaceAllBooks(books: List<BookDto>) {
        // Everything MyLibraryTransaction does runs in one Room transaction, so it commits as a
        // whole or not at all.
        __db.withTransaction(MyLibraryTransaction(this, books, 0))
    }

    suspend fun addCollections(collections: List<CollectionDto>) {
        // The whole list shares one transaction, so a failure on any collection rolls back the
        // ones already upserted.
        write { __upsertionAdapterOfCollectionDto.upsert(collections) }
    }

    suspend fun upsertSongs(songs: List<SongDto>) {
        write { __upsertionAdapterOfSongDto.upsert(songs) }
    }

    suspend fun deleteSongs(songs: List<SongDto>) {
        // The list is copied, so later changes to the caller's list do not change what DaoCallable
        // receives.
        CoroutinesRoom.execute(__db, true, DaoCallable(this, 1, ArrayList(songs)))
    }

    suspend fun deleteAll() {
        write {
            // The list order clears BookDto, then CollectionDto, then SongDto, all in one write
            // transaction, so a failure leaves every table as it was.
            for (statement in __preparedStmtsOfDeleteAll) {
                val _stmt = statement.acquire()
                try {
                    _stmt.executeUpdateDelete()
                } finally {
                    // Hands the shared statement back even when the delete throws, so a later
                    // acquire can reuse it.
                    statement.release(_stmt)
                }
            }
        }
    }

    /** Runs [block] in a transaction of its own, or in the caller's when one is open. */
    suspend fun write(block: () -> Unit) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                block()
                // Reached only when block returns normally; otherwise endTransaction ends the
                // transaction unmarked and the work is rolled back.
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /**
     * Runs block outside a transaction; the cancellation signal lets cancelling the calling
     * coroutine cancel the running query.
     */
    private suspend fun <T> read(block: () -> T): T =
        CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable(block))

    private fun <T> readAll(table: String, row: (Cursor) -> T): List<T> {
        val _query = RoomSQLiteQuery.acquire("SELECT * FROM $table", 0)
        val _cursor = query(__db, _query, false, null)
        try {
            val _result = ArrayList<T>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(row(_cursor))
            }
            return _result
        } finally {
            // Runs even when a row mapper throws, for instance on a missing column, so the cursor
            // is always closed and the pooled query released.
            _cursor.close()
            _query.release()
        }
    }

    private fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(this, column))

    /**
     * isNull is checked first so that SQL NULL, which the adapters write for absent values, reads
     * back as null.
     */
    private fun Cursor.stringOrNull(column: String): String? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getString(it) }

    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(this, column))

    /**
     * Keeps SQL NULL apart from 0 for songNumber and rootId.
     */
    private fun Cursor.intOrNull(column: String): Int? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getInt(it) }

    /**
     * Flags written as 1 or 0 read back as true for any nonzero value. A null converter result for
     * authors, topics or arrangements becomes an empty list. A null books result stays null,
     * matching the insert, which stores a null books list as SQL NULL.
     */
    private fun readSongs(): List<SongDto> = readAll("SongDto") { c ->
        SongDto(
            c.int("id"), c.string("title"), c.string("firstLine"), c.string("chorus"),
            c.int("yearPublished"), c.stringOrNull("pdfKey"), c.string("copyrightText"),
            c.stringOrNull("source"), c.int("isPublicDomain") != 0, c.int("hasNoCopyright") != 0,
            c.int("hasProjectorData") != 0,
            __converters.toAuthorList(c.string("authors")) ?: emptyList(),
            __converters.toStringList(c.string("topics")) ?: emptyList(),
            c.intOrNull("songNumber"), c.intOrNull("rootId"),
            __converters.toSongbookDtoList(c.stringOrNull("books")),
            __converters.toSongDtoList(c.string("arrangements")) ?: emptyList()
        )
    }

    private fun readBooks(): List<BookDto> = readAll("BookDto") { c ->
        BookDto(
            c.int("actualSongCount"), c.int("approvedSongCount"), c.string("cover"), c.int("id"),
            __converters.toPublisherList(c.string("publishers")) ?: emptyList(), c.string("title"),
            c.int("totalSongCount"), c.int("yearPublished"), c.int("needsReview") != 0,
            c.stringOrNull("reviewNotes")
        )
    }

    /**
     * The owner column is decoded with Gson into one OwnerDto, the same form the adapters write
     * with Gson().toJson.
     */
    private fun readCollections(): List<CollectionDto> = readAll("CollectionDto") { c ->
        CollectionDto(
            c.string("cover"), c.string("createdAt"), c.stringOrNull("deletedAt"), c.int("id"),
            Gson().fromJson(c.string("owner"), OwnerDto::class.java), c.string("ownerId"),
            c.int("songCount"), c.string("title"), c.stringOrNull("updatedAt"), c.string("visibility")
        )
    }
}
