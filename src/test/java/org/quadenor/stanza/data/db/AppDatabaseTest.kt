/*
 * Checks the file-backed Room database that the app opens by name, with its full migration chain.
 * One test saves and replaces a user, stamps the file back to version 7 and reopens it so the last
 * migration and Room's schema check run before the row is read back. The others cover the sync
 * song list store and the My Library tables. The db field is reassigned on reopen, and @After
 * closes whichever handle is current.
 */
package org.quadenor.stanza.data.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.data.dto.EntitlementDto
import org.quadenor.stanza.data.dto.SyncSongListDto
import org.quadenor.stanza.data.dto.UserNoTokensDto
import org.quadenor.stanza.data.dto.media.AuthorDto
import org.quadenor.stanza.data.dto.media.BookDto
import org.quadenor.stanza.data.dto.media.CollectionDto
import org.quadenor.stanza.data.dto.media.MyLibraryDto
import org.quadenor.stanza.data.dto.media.OwnerDto
import org.quadenor.stanza.data.dto.media.PublisherDto
import org.quadenor.stanza.data.dto.media.SongDto
import org.quadenor.stanza.data.dto.media.SongbookDto
import org.quadenor.stanza.data.dto.toUserNoTokensModel
import org.quadenor.stanza.data.repository.SyncSongListRepositoryImpl
import org.quadenor.stanza.domain.useCases.localDB.GetAndDeleteSongList
import org.quadenor.stanza.domain.useCases.localDB.SaveSyncSongList
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Declared var because the first test closes this handle and replaces it with a reopened one.
     */
    private var db = open()

    // Built as the singleton component builds it (SwitchingProvider id 12).
    private fun open() = Room.databaseBuilder(context, AppDatabase::class.java, "stanza-db")
        .addMigrations(Migrations.OneToTwoMigration, Migrations.TwoToThreeMigration,
            Migrations.ThreeToFourMigration, Migrations.FourToFiveMigration,
            Migrations.FiveToSixMigration, Migrations.SixToSevenMigration,
            Migrations.SevenToEightMigration)
        .build()

    @After
    fun close() = db.close()

    /**
     * The user carries one entitlement, so the read-back checks the nested list as well.
     */
    private val user = UserNoTokensDto("u1", "a@b.c",
        listOf(EntitlementDto(1, "Premium", "2026-01-01T00:00:00Z", "2027-01-01T00:00:00Z", "P1Y", "active", "stripe")),
        true, "Ann", 3, listOf("user"))

    /**
     * Songs differ only in id and books, which lets the test include one song with a songbook and
     * one without.
     */
    private fun song(id: Int, books: List<SongbookDto>?) = SongDto(id, "Song $id", "First", "Chorus", 1900, null,
        "Public", "Hymnal", true, false, false, listOf(AuthorDto(7, "Isaac", "Watts", null, null)),
        listOf("Praise"), 12, null, books, emptyList())

    @Test
    fun userIsSavedUpdatedReadBackAfterSchemaCheckAndDeleted() = runBlocking {
        UserDBRepositoryImpl(db.userDao()).saveUser(user.copy(name = "Old"))
        // The same id saved twice leaves one row, and the read-back expects the second save.
        UserDBRepositoryImpl(db.userDao()).saveUser(user)
        db.close()
        // A file of version 7 runs the migration chain and then Room's check of the tables.
        SQLiteDatabase.openDatabase(context.getDatabasePath("stanza-db").path, null, 0).use { it.version = 7 }
        db = open()
        val repository = UserDBRepositoryImpl(db.userDao())
        // Equality with the model built from the second save shows the row survived the migration.
        assertEquals(user.toUserNoTokensModel(), repository.getUser().first())
        repository.deleteUser()
        assertNull(repository.getUser().first())
    }

    @Test
    fun songListIsStoredThenTakenOnce() = runBlocking {
        val repository = SyncSongListRepositoryImpl(db.syncMyLibraryDao())
        SaveSyncSongList(repository)(SyncSongListDto("list-1", "[{\"id\":1}]"))
        // The first call returns the stored JSON text.
        assertEquals("[{\"id\":1}]", GetAndDeleteSongList(repository)("list-1"))
        // The first take removed the row, so the second returns null.
        assertNull(GetAndDeleteSongList(repository)("list-1"))
    }

    @Test
    fun myLibraryRowsAreReplacedReadBackAndRemoved() = runBlocking {
        val repository = MyLibraryDBRepositoryImpl(db.myLibraryDao())
        val book = BookDto(10, 9, "cover.png", 4, listOf(PublisherDto(2, "Press", "publisher")), "Hymns", 11, 1850, false, null)
        val collection = CollectionDto("c.png", "2026-01-01", null, 5, OwnerDto("u1", "Ann"), "u1", 2, "Mine", null, "private")
        val songs = listOf(song(1, null), song(2, listOf(SongbookDto(4, "Hymns", 12))))
        // A stale copy of the same book is saved first. The upsert must replace it for the
        // read-back to match.
        repository.saveBook(book.copy(title = "Stale"))
        repository.upsertMyLibrary(MyLibraryDto(listOf(book), songs, listOf(collection)))
        assertEquals(MyLibraryDto(listOf(book), songs, listOf(collection)), repository.getMyLibrary().first())

        repository.deleteSong(songs[0])
        repository.deleteCollection(collection)
        // Deleting song 1 leaves only song 2, and deleting the collection empties the collections
        // table.
        assertEquals(listOf(songs[1]), repository.getOnlySongs())
        assertEquals(emptyList<CollectionDto>(), repository.myLibraryDao.getCollections())
        repository.deleteSongList(songs)
        repository.deleteAllTracksMyLibrary()
        // After the remaining songs and all tracks are cleared, all three lists come back empty,
        // not null.
        assertEquals(MyLibraryDto(emptyList(), emptyList(), emptyList()), repository.getMyLibrary().first())
    }
}
