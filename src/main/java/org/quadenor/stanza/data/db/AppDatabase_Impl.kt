package org.quadenor.stanza.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import coil.network.RealNetworkObserver
import com.google.crypto.tink.util.SecretBytes
import io.sentry.android.sqlite.SentrySupportSQLiteOpenHelper
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import okhttp3.Dispatcher
import org.quadenor.stanza.data.db.dao.MyLibraryDao_Impl

class AppDatabase_Impl : AppDatabase() {
    @Volatile
    private var _userDao: Dispatcher? = null

    @Volatile
    private var _myLibraryDao: MyLibraryDao_Impl? = null

    @Volatile
    private var _syncSongListDao: RealNetworkObserver? = null

    override public fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables and no views are registered, so both maps are empty.
        val shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val viewTables: MutableMap<String, MutableSet<String>> = HashMap(0)
        // Only writes to these tables invalidate observers; a table left off this list is never
        // reported as changed.
        return InvalidationTracker(this, shadowTablesMap, viewTables,
              "UserNoTokensDto", "SongDto", "BookDto", "CollectionDto", "SyncSongListDto")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
            SecretBytes(this))

        val _roomOpenHelper: SupportSQLiteOpenHelper

        // The framework helper for the "stanza-db" file is wrapped by the Sentry helper;
        // unwrapOpenHelper can reach the inner one.
        _roomOpenHelper = SentrySupportSQLiteOpenHelper.create(
            FrameworkSQLiteOpenHelper(config.context,"stanza-db",_openCallback))

        return _roomOpenHelper
    }

    override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Any> {
        // No automatic migrations are declared.
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        // Each DAO class listed here requires no type converters.
        _typeConvertersMap.put(Dispatcher::class.java, Collections.emptyList())
        _typeConvertersMap.put(MyLibraryDao_Impl::class.java,
            Collections.emptyList())
        _typeConvertersMap.put(RealNetworkObserver::class.java,
            Collections.emptyList())
        return _typeConvertersMap
    }

    override public fun myLibraryDao(): MyLibraryDao_Impl {
        // Double-checked locking: the volatile field is read without a lock, then rechecked under
        // the lock so concurrent first calls create only one instance.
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

    override public fun syncMyLibraryDao(): RealNetworkObserver {
        // Same lazy, single-instance creation as myLibraryDao.
        if (_syncSongListDao != null) {
            return _syncSongListDao!!
        } else {
            synchronized(this) {
                if(_syncSongListDao == null) {
                    _syncSongListDao = RealNetworkObserver(this)
                }
                return _syncSongListDao!!
            }
        }
    }

    override public fun userDao(): Dispatcher {
        // Same lazy, single-instance creation as myLibraryDao.
        if (_userDao != null) {
            return _userDao!!
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = Dispatcher(this)
                }
                return _userDao!!
            }
        }
    }
}
