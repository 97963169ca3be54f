/*
 * Builds the concrete Room database behind AppDatabase: it opens the SQLite file "stanza-db"
 * through a Sentry-wrapped framework helper, describes the version 8 schema, and hands out one
 * shared instance of each DAO. RoomOpenHelper drives the inner SchemaDelegate: a new file gets
 * createAllTables and onCreate, onValidateSchema compares the real table layout with the expected
 * one when Room asks for a check, and onOpen starts the invalidation tracker. The same five table
 * names appear in the tracker, clearAllTables, dropAllTables, createAllTables and
 * onValidateSchema, so a table added or removed has to change in all of them.
 */
package org.quadenor.stanza.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import io.sentry.android.sqlite.SentrySupportSQLiteOpenHelper
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import org.quadenor.stanza.data.db.dao.MyLibraryDao_Impl
import org.quadenor.stanza.data.db.dao.SyncSongListDao_Impl
import org.quadenor.stanza.data.db.dao.UserDao_Impl

class AppDatabase_Impl : AppDatabase() {
    @Volatile
    private var _userDao: UserDao_Impl? = null

    @Volatile
    private var _myLibraryDao: MyLibraryDao_Impl? = null

    @Volatile
    private var _syncSongListDao: SyncSongListDao_Impl? = null

    /**
     * Only the five entity tables are tracked; the empty shadow-table and view maps mean no FTS
     * shadow tables or views take part. Observable queries are re-run when a write touches one of
     * these names, so a table left out here would never notify its observers.
     */
    override public fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val viewTables: MutableMap<String, MutableSet<String>> = HashMap(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables,
              "UserNoTokensDto", "SongDto", "BookDto", "CollectionDto", "SyncSongListDto")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The same hash literal is passed as both the identity hash and the legacy hash, and
        // createAllTables writes it into room_master_table; if the hash stored in an existing file
        // matches neither, opening fails, so both places must change together.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
            SchemaDelegate(), "66443dd5b36a9fab1c98bf838f004e73", "66443dd5b36a9fab1c98bf838f004e73")

        val _roomOpenHelper: SupportSQLiteOpenHelper

        // The framework helper opens the file named "stanza-db" with the Room callback, and
        // Sentry's wrapper goes around it so the SQL run through it is recorded by Sentry.
        _roomOpenHelper = SentrySupportSQLiteOpenHelper.create(FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name("stanza-db").callback(_openCallback).build()))

        return _roomOpenHelper
    }

    /**
     * An empty list declares no automatic migrations between schema versions.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    /**
     * Empty because no automatic migration needs a spec instance.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Each DAO is listed with an empty converter list, so Room expects no type-converter instances
     * for any of them.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(UserDao_Impl::class.java, Collections.emptyList())
        _typeConvertersMap.put(MyLibraryDao_Impl::class.java,
            Collections.emptyList())
        _typeConvertersMap.put(SyncSongListDao_Impl::class.java,
            Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Double-checked creation: the unlocked read returns an existing DAO at once, and the null
     * check is repeated inside synchronized(this) so two threads arriving together still build
     * only one MyLibraryDao_Impl. The lock is the database object itself, shared with the other
     * two getters.
     */
    override public fun myLibraryDao(): MyLibraryDao_Impl {
        if (_myLibraryDao != null) {
            return _myLibraryDao!!
        } else {
            synchronized(this) {
                if(_myLibraryDao == null) {
                    _myLibraryDao = MyLibraryDao_Impl(this)
                }
                return _myLibraryDao!!
            }
        }
    }

    /**
     * Same double-checked creation, stored in _syncSongListDao.
     */
    override public fun syncMyLibraryDao(): SyncSongListDao_Impl {
        if (_syncSongListDao != null) {
            return _syncSongListDao!!
        } else {
            synchronized(this) {
                if(_syncSongListDao == null) {
                    _syncSongListDao = SyncSongListDao_Impl(this)
                }
                return _syncSongListDao!!
            }
        }
    }

    /**
     * Same double-checked creation for the user DAO.
     */
    override public fun userDao(): UserDao_Impl {
        if (_userDao != null) {
            return _userDao!!
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = UserDao_Impl(this)
                }
                return _userDao!!
            }
        }
    }

    override fun clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built.
        assertNotMainThread()
        val _db = openHelper.writableDatabase
        // One transaction around all five deletes: if any DELETE throws, setTransactionSuccessful
        // is skipped and endTransaction in the finally block rolls every table back, so the tables
        // are never left partly emptied.
        beginTransaction()
        try {
            for (table in arrayOf("UserNoTokensDto", "SongDto", "BookDto", "CollectionDto", "SyncSongListDto")) {
                // DELETE removes rows only; the tables and their schema stay, so nothing has to be
                // created or validated again.
                _db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /** The schema of version 8: what a fresh file is created with and checked against. */
    private inner class SchemaDelegate : RoomOpenHelper.Delegate(8) {
        /**
         * Runs when Room discards the file's contents instead of migrating them. IF EXISTS lets
         * the drop succeed for a table an older file never had; callbacks hear of it afterwards,
         * and when mCallbacks is null nothing is called.
         */
        override fun dropAllTables(db: SupportSQLiteDatabase) {
            for (table in arrayOf("UserNoTokensDto", "SongDto", "BookDto", "CollectionDto", "SyncSongListDto")) {
                db.execSQL("DROP TABLE IF EXISTS `$table`")
            }
            mCallbacks?.forEach { it.onDestructiveMigration(db) }
        }

        override fun onCreate(db: SupportSQLiteDatabase) {
            // Only notifies callbacks; the tables themselves are made by createAllTables, which
            // RoomOpenHelper runs before this.
            mCallbacks?.forEach { it.onCreate(db) }
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            // The connection is stored before tracking starts, and callbacks run last, so a
            // callback that queries sees an open database whose invalidation tracking is already
            // in place.
            mDatabase = db
            internalInitInvalidationTracker(db)
            mCallbacks?.forEach { it.onOpen(db) }
        }

        override fun onPreMigrate(db: SupportSQLiteDatabase) {
            // Runs before any migration step and removes the triggers Room keeps for syncing FTS
            // tables.
            dropFtsSyncTriggers(db)
        }

        /**
         * Creates all tables of the database schema.
         */
        override fun createAllTables(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS makes each statement do nothing for a table already present. Columns
            // without NOT NULL accept null, for example pdfKey, source, songNumber, rootId and
            // books in SongDto; every table keys on a single id column, TEXT for users and sync
            // lists, INTEGER for songs, books and collections. These definitions must match the
            // expectations in onValidateSchema.
            db.execSQL("CREATE TABLE IF NOT EXISTS `UserNoTokensDto` (`id` TEXT NOT NULL, `email` TEXT NOT NULL, `entitlements` TEXT NOT NULL, `isVerified` INTEGER NOT NULL, `name` TEXT NOT NULL, `credits` INTEGER NOT NULL, `roles` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SongDto` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `firstLine` TEXT NOT NULL, `chorus` TEXT NOT NULL, `yearPublished` INTEGER NOT NULL, `pdfKey` TEXT, `copyrightText` TEXT NOT NULL, `source` TEXT, `isPublicDomain` INTEGER NOT NULL, `hasNoCopyright` INTEGER NOT NULL, `hasProjectorData` INTEGER NOT NULL, `authors` TEXT NOT NULL, `topics` TEXT NOT NULL, `songNumber` INTEGER, `rootId` INTEGER, `books` TEXT, `arrangements` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `BookDto` (`actualSongCount` INTEGER NOT NULL, `approvedSongCount` INTEGER NOT NULL, `cover` TEXT NOT NULL, `id` INTEGER NOT NULL, `publishers` TEXT NOT NULL, `title` TEXT NOT NULL, `totalSongCount` INTEGER NOT NULL, `yearPublished` INTEGER NOT NULL, `needsReview` INTEGER NOT NULL, `reviewNotes` TEXT, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionDto` (`cover` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `deletedAt` TEXT, `id` INTEGER NOT NULL, `owner` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `songCount` INTEGER NOT NULL, `title` TEXT NOT NULL, `updatedAt` TEXT, `visibility` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SyncSongListDto` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`id`))")

            // Add an identity hash, to check if the schema has changed
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE on a fixed id keeps one row, overwritten on each run, holding the
            // same hash passed to RoomOpenHelper in createOpenHelper.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66443dd5b36a9fab1c98bf838f004e73')")
        }

        /**
         * Checks that every table in the database has the expected schema.
         */
        override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
            // Every table is checked the same way: an expected TableInfo is built, TableInfo.read
            // reads the actual layout from the file, and the first table that differs returns a
            // failed result naming the entity and printing both layouts, so later tables go
            // unchecked. The map capacity equals the column count, 7 here.
            val _columnsUserNoTokensDto = HashMap<String, TableInfo.Column>(7)
            // Column arguments are name, declared type, NOT NULL flag, position in the primary key
            // (1 for the first key column, 0 for none) and default value (null for no default); so
            // id is a NOT NULL TEXT forming the whole primary key.
            _columnsUserNoTokensDto.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsUserNoTokensDto.put("email", Column("email", "TEXT", true, 0, null, 1))
            _columnsUserNoTokensDto.put(
                "entitlements",
                Column("entitlements", "TEXT", true, 0, null, 1)
            )
            _columnsUserNoTokensDto.put(
                "isVerified",
                Column("isVerified", "INTEGER", true, 0, null, 1)
            )
            _columnsUserNoTokensDto.put("name", Column("name", "TEXT", true, 0, null, 1))
            _columnsUserNoTokensDto.put("credits", Column("credits", "INTEGER", true, 0, null, 1))
            _columnsUserNoTokensDto.put("roles", Column("roles", "TEXT", true, 0, null, 1))
            // The expected table has no foreign keys and no indices.
            val _foreignKeysUserNoTokensDto = HashSet<ForeignKey>(0)
            val _indicesUserNoTokensDto = HashSet<Index>(0)
            val _infoUserNoTokensDto = TableInfo(
                "UserNoTokensDto",
                _columnsUserNoTokensDto,
                _foreignKeysUserNoTokensDto,
                _indicesUserNoTokensDto
            )
            val _existingUserNoTokensDto = TableInfo.read(db, "UserNoTokensDto")
            // Comparison is by value: a missing table, a missing or extra column, or a changed NOT
            // NULL flag makes them unequal.
            if (_infoUserNoTokensDto != _existingUserNoTokensDto) {
                return ValidationResult(
                    false,
                    "UserNoTokensDto(org.quadenor.stanza.data.dto.UserNoTokensDto).\n"
                            + " Expected:\n" + _infoUserNoTokensDto + "\n"
                            + " Found:\n" + _existingUserNoTokensDto
                )
            }
            // 17 columns; false in the third argument marks the five nullable ones: pdfKey,
            // source, songNumber, rootId and books.
            val _columnsSongDto = HashMap<String, Column>(17)
            _columnsSongDto.put("id", Column("id", "INTEGER", true, 1, null, 1))
            _columnsSongDto.put("title", Column("title", "TEXT", true, 0, null, 1))
            _columnsSongDto.put("firstLine", Column("firstLine", "TEXT", true, 0, null, 1))
            _columnsSongDto.put("chorus", Column("chorus", "TEXT", true, 0, null, 1))
            _columnsSongDto.put(
                "yearPublished",
                Column("yearPublished", "INTEGER", true, 0, null, 1)
            )
            _columnsSongDto.put("pdfKey", Column("pdfKey", "TEXT", false, 0, null, 1))
            _columnsSongDto.put(
                "copyrightText",
                Column("copyrightText", "TEXT", true, 0, null, 1)
            )
            _columnsSongDto.put("source", Column("source", "TEXT", false, 0, null, 1))
            _columnsSongDto.put(
                "isPublicDomain",
                Column("isPublicDomain", "INTEGER", true, 0, null, 1)
            )
            _columnsSongDto.put(
                "hasNoCopyright",
                Column("hasNoCopyright", "INTEGER", true, 0, null, 1)
            )
            _columnsSongDto.put(
                "hasProjectorData",
                Column("hasProjectorData", "INTEGER", true, 0, null, 1)
            )
            _columnsSongDto.put("authors", Column("authors", "TEXT", true, 0, null, 1))
            _columnsSongDto.put("topics", Column("topics", "TEXT", true, 0, null, 1))
            _columnsSongDto.put("songNumber", Column("songNumber", "INTEGER", false, 0, null, 1))
            _columnsSongDto.put("rootId", Column("rootId", "INTEGER", false, 0, null, 1))
            _columnsSongDto.put("books", Column("books", "TEXT", false, 0, null, 1))
            _columnsSongDto.put("arrangements", Column("arrangements", "TEXT", true, 0, null, 1))
            val _foreignKeysSongDto = HashSet<ForeignKey>(0)
            val _indicesSongDto = HashSet<Index>(0)
            val _infoSongDto = TableInfo("SongDto", _columnsSongDto, _foreignKeysSongDto, _indicesSongDto)
            val _existingSongDto = TableInfo.read(db, "SongDto")
            if (_infoSongDto != _existingSongDto) {
                return ValidationResult(
                    false,
                    "SongDto(org.quadenor.stanza.data.dto.media.SongDto).\n Expected:\n"
                            + _infoSongDto + "\n Found:\n" + _existingSongDto
                )
            }
            val _columnsBookDto = HashMap<String, Column>(10)
            _columnsBookDto.put(
                "actualSongCount",
                Column("actualSongCount", "INTEGER", true, 0, null, 1)
            )
            _columnsBookDto.put(
                "approvedSongCount",
                Column("approvedSongCount", "INTEGER", true, 0, null, 1)
            )
            _columnsBookDto.put("cover", Column("cover", "TEXT", true, 0, null, 1))
            _columnsBookDto.put("id", Column("id", "INTEGER", true, 1, null, 1))
            _columnsBookDto.put("publishers", Column("publishers", "TEXT", true, 0, null, 1))
            _columnsBookDto.put("title", Column("title", "TEXT", true, 0, null, 1))
            _columnsBookDto.put(
                "totalSongCount",
                Column("totalSongCount", "INTEGER", true, 0, null, 1)
            )
            _columnsBookDto.put(
                "yearPublished",
                Column("yearPublished", "INTEGER", true, 0, null, 1)
            )
            _columnsBookDto.put(
                "needsReview",
                Column("needsReview", "INTEGER", true, 0, null, 1)
            )
            // reviewNotes is the only nullable BookDto column.
            _columnsBookDto.put("reviewNotes", Column("reviewNotes", "TEXT", false, 0, null, 1))
            val _foreignKeysBookDto = HashSet<ForeignKey>(0)
            val _indicesBookDto = HashSet<Index>(0)
            val _infoBookDto = TableInfo("BookDto", _columnsBookDto, _foreignKeysBookDto, _indicesBookDto)
            val _existingBookDto = TableInfo.read(db, "BookDto")
            if (_infoBookDto != _existingBookDto) {
                return ValidationResult(
                    false,
                    "BookDto(org.quadenor.stanza.data.dto.media.BookDto).\n Expected:\n"
                            + _infoBookDto + "\n Found:\n" + _existingBookDto
                )
            }
            // deletedAt and updatedAt are the nullable columns here; all three timestamps are
            // stored as TEXT.
            val _columnsCollectionDto = HashMap<String, Column>(10)
            _columnsCollectionDto.put("cover", Column("cover", "TEXT", true, 0, null, 1))
            _columnsCollectionDto.put("createdAt", Column("createdAt", "TEXT", true, 0, null, 1))
            _columnsCollectionDto.put("deletedAt", Column("deletedAt", "TEXT", false, 0, null, 1))
            _columnsCollectionDto.put("id", Column("id", "INTEGER", true, 1, null, 1))
            _columnsCollectionDto.put("owner", Column("owner", "TEXT", true, 0, null, 1))
            _columnsCollectionDto.put("ownerId", Column("ownerId", "TEXT", true, 0, null, 1))
            _columnsCollectionDto.put("songCount", Column("songCount", "INTEGER", true, 0, null, 1))
            _columnsCollectionDto.put("title", Column("title", "TEXT", true, 0, null, 1))
            _columnsCollectionDto.put("updatedAt", Column("updatedAt", "TEXT", false, 0, null, 1))
            _columnsCollectionDto.put("visibility", Column("visibility", "TEXT", true, 0, null, 1))
            val _foreignKeysCollectionDto = HashSet<ForeignKey>(0)
            val _indicesCollectionDto = HashSet<Index>(0)
            val _infoCollectionDto = TableInfo(
                "CollectionDto", _columnsCollectionDto, _foreignKeysCollectionDto,
                _indicesCollectionDto
            )
            val _existingCollectionDto = TableInfo.read(db, "CollectionDto")
            if (_infoCollectionDto != _existingCollectionDto) {
                return ValidationResult(
                    false,
                    "CollectionDto(org.quadenor.stanza.data.dto.media.CollectionDto)."
                            + "\n Expected:\n" + _infoCollectionDto + "\n Found:\n" + _existingCollectionDto
                )
            }
            val _columnsSyncSongListDto = HashMap<String, Column>(2)
            _columnsSyncSongListDto.put("id", Column("id", "TEXT", true, 1, null, 1))
            _columnsSyncSongListDto.put("content", Column("content", "TEXT", true, 0, null, 1))
            val _foreignKeysSyncSongListDto = HashSet<ForeignKey>(0)
            val _indicesSyncSongListDto = HashSet<Index>(0)
            val _infoSyncSongListDto = TableInfo(
                "SyncSongListDto", _columnsSyncSongListDto, _foreignKeysSyncSongListDto,
                _indicesSyncSongListDto
            )
            val _existingSyncSongListDto = TableInfo.read(db, "SyncSongListDto")
            if (_infoSyncSongListDto != _existingSyncSongListDto) {
                return ValidationResult(
                    false,
                    "SyncSongListDto(org.quadenor.stanza.data.dto.SyncSongListDto)."
                            + "\n Expected:\n" + _infoSyncSongListDto + "\n Found:\n" + _existingSyncSongListDto
                )
            }
            // Reached only when all five tables match; a false result instead makes RoomOpenHelper
            // reject the open with the message built above.
            return ValidationResult(
                true,
                null
            )
        }
    }
}
