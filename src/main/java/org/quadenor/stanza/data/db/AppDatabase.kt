package org.quadenor.stanza.data.db

import androidx.room.RoomDatabase
import org.quadenor.stanza.data.db.dao.MyLibraryDao_Impl
import org.quadenor.stanza.data.db.dao.SyncSongListDao_Impl
import org.quadenor.stanza.data.db.dao.UserDao_Impl

/**
 * Subclasses supply the tracker, the open helper, the DAOs and any migration or type-converter
 * requirements; the locking, transaction and query rules are RoomDatabase's.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun myLibraryDao(): MyLibraryDao_Impl

    abstract fun syncMyLibraryDao(): SyncSongListDao_Impl

    abstract fun userDao(): UserDao_Impl
}
