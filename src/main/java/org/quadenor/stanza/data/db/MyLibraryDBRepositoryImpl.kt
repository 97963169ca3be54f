/*
 * Routes library reads and writes to MyLibraryDao_Impl and its helper callables. Single-item saves
 * and deletes go through CoroutinesRoom.execute with inTransaction true, which suspends the caller
 * while the callable runs inside a Room transaction; list operations, the library flow and
 * deleteAll call the DAO directly.
 */
package org.quadenor.stanza.data.db

import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import org.quadenor.stanza.data.db.dao.BookCallable
import org.quadenor.stanza.data.db.dao.CollectionCallable
import org.quadenor.stanza.data.db.dao.MyLibraryDao_Impl
import org.quadenor.stanza.data.db.dao.MyLibraryTransaction
import org.quadenor.stanza.data.db.dao.SongCallable
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.dto.media.MyLibraryDto
import org.quadenor.stanza.data.dto.media.SongDto
import kotlinx.coroutines.flow.Flow

// The last callable argument selects the operation: 0 deletes, 1 inserts or updates.
class MyLibraryDBRepositoryImpl(val myLibraryDao: MyLibraryDao_Impl) {
    suspend fun upsertSong(song: SongDto) {
        CoroutinesRoom.execute(myLibraryDao.__db, true, SongCallable(myLibraryDao, song, 1))
    }

    suspend fun deleteSong(song: SongDto) {
        CoroutinesRoom.execute(myLibraryDao.__db, true, SongCallable(myLibraryDao, song, 0))
    }

    // Songs, books and collections are each written in their own transaction.
    suspend fun upsertMyLibrary(myLibrary: MyLibraryDto) {
        // Three sequential transactions, not one: if the books step throws, the songs are already
        // committed and the collections step never runs.
        myLibraryDao.__db.withTransaction(MyLibraryTransaction(myLibraryDao, myLibrary.songs, 2))
        myLibraryDao.__db.withTransaction(MyLibraryTransaction(myLibraryDao, myLibrary.books, 0))
        myLibraryDao.__db.withTransaction(MyLibraryTransaction(myLibraryDao, myLibrary.collections, 1))
    }

    suspend fun saveBook(book: BookDto) {
        CoroutinesRoom.execute(myLibraryDao.__db, true, BookCallable(myLibraryDao, book, 1))
    }

    suspend fun deleteBook(book: BookDto) {
        CoroutinesRoom.execute(myLibraryDao.__db, true, BookCallable(myLibraryDao, book, 0))
    }

    suspend fun saveCollection(collection: CollectionDto) {
        CoroutinesRoom.execute(myLibraryDao.__db, true, CollectionCallable(myLibraryDao, collection, 1))
    }

    suspend fun deleteCollection(collection: CollectionDto) {
        CoroutinesRoom.execute(myLibraryDao.__db, true, CollectionCallable(myLibraryDao, collection, 0))
    }

    fun getMyLibrary(): Flow<MyLibraryDto> = myLibraryDao.getMyLibrary()

    suspend fun getOnlySongs(): List<SongDto> = myLibraryDao.getAllSongs()

    /**
     * insertOnlySongs and upsertSongList both call upsertSongs, so the two write songs the same
     * way.
     */
    suspend fun insertOnlySongs(songs: List<SongDto>) = myLibraryDao.upsertSongs(songs)

    suspend fun upsertSongList(songs: List<SongDto>) = myLibraryDao.upsertSongs(songs)

    suspend fun deleteSongList(songs: List<SongDto>) = myLibraryDao.deleteSongs(songs)

    /**
     * Delegates entirely to the DAO's deleteAll; which rows it removes is decided there.
     */
    suspend fun deleteAllTracksMyLibrary() = myLibraryDao.deleteAll()
}
