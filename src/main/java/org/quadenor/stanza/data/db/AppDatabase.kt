package org.quadenor.stanza.data.db

import android.database.Cursor
import android.os.CancellationSignal
import android.os.Looper
import androidx.room.DatabaseConfiguration
import androidx.room.DelegatingOpenHelper
import androidx.room.InvalidationTracker
import androidx.room.TransactionExecutor
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import coil.network.RealNetworkObserver
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock
import okhttp3.Dispatcher
import org.quadenor.stanza.data.db.dao.MyLibraryDao_Impl

/**
 * Subclasses supply the tracker, the open helper, the DAOs and any migration or type-converter
 * requirements; the locking, transaction and query rules are kept here.
 */
abstract class AppDatabase {
    open lateinit var internalTransactionExecutor: TransactionExecutor

    open lateinit var internalQueryExecutor: Executor

    /**
     * The invalidation tracker of the database, created while this object is constructed.
     */
    val invalidationTracker: InvalidationTracker = createInvalidationTracker()

    var mCallbacks: MutableList<Any>? = null

    /**
     * Volatile so that isOpenInternal, which reads it without a lock, sees the most recently
     * assigned database.
     */
    @Volatile
    var mDatabase: FrameworkSQLiteDatabase? = null

    open lateinit var internalOpenHelper: SupportSQLiteOpenHelper

    val autoMigrationSpecs: MutableMap<Class<out AutoMigrationSpec>, AutoMigrationSpec> =
        mutableMapOf()

    val readWriteLock = ReentrantReadWriteLock()
    /**
     * Holds a value only on threads running a suspending transaction; query uses it to reject
     * calls from a coroutine context inherited from one.
     */
    val suspendingTransactionId = ThreadLocal<Any?>()

    /**
     * Wrapped in a synchronized map because entries may be read and written from several threads.
     */
    val backingFieldMap: MutableMap<String, Any> =
        Collections.synchronizedMap(mutableMapOf<String, Any>())

    val typeConverters: MutableMap<Class<*>, MutableList<Class<*>>?> =
        mutableMapOf()

    /**
     * Creates the invalidation tracker; called while the database object is constructed.
     */
    abstract fun createInvalidationTracker(): InvalidationTracker

    /**
     * Creates the open helper to access the database.
     */
    abstract fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper

    /**
     * Returns the automatically generated migrations; there are none by default.
     */
    open fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Any> = listOf()

    /**
     * Returns the set of required `AutoMigrationSpec`s for this database.
     */
    open fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = setOf()

    /**
     * Returns a mapping of required type converters.
     */
    open fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf()

    /**
     * Returns the [SupportSQLiteOpenHelper] that is used to access the database.
     *
     * @return The SQLite open helper used by this database.
     */
    fun getOpenHelper(): SupportSQLiteOpenHelper {
        return internalOpenHelper
    }

    /**
     * Asserts that we are not on the main thread.
     */
    fun assertNotMainThread() {
        // Compares by identity, so any thread other than the main looper's passes.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            throw IllegalStateException(
                "Cannot access database on the main thread since" +
                        " it may potentially lock the UI for a long period of time."
            )
        }
    }

    /**
     * Begins a transaction on the writable database, non-exclusive when write-ahead logging
     * is enabled. This method cannot be called on the main thread.
     *
     * @see internalEndTransaction
     */
    fun beginTransaction() {
        assertNotMainThread()
        assertNotMainThread()
        val database: SupportSQLiteDatabase = getOpenHelper().writableDatabase
        // Triggers are synced before the transaction opens so that writes made inside it are
        // recorded for the tracker.
        invalidationTracker.syncTriggers(database)
        // With write-ahead logging a non-exclusive transaction lets readers keep working while
        // this one writes.
        if (database.isWriteAheadLoggingEnabled) {
            database.beginTransactionNonExclusive()
        } else {
            database.beginTransaction()
        }
    }

    /**
     * Ends a transaction on this database and, once no transaction is left open,
     * schedules a refresh of the invalidation tracker.
     *
     * @see beginTransaction
     */
    fun internalEndTransaction() {
        getOpenHelper().writableDatabase.endTransaction()
        // Transactions nest, so endTransaction may only close an inner one; the tracker refreshes
        // once the outermost has ended.
        if (!getOpenHelper().writableDatabase.inTransaction()) {
            val tracker = invalidationTracker
            // At most one refresh is queued at a time; if one is already pending, later ends do
            // not queue another.
            if (tracker.pendingRefresh.compareAndSet(false, true)) {
                // The refresh runs on the query executor, not on the thread that ended the
                // transaction.
                tracker.database.internalQueryExecutor.execute(tracker.refreshRunnable)
            }
        }
    }

    /**
     * Sets the database transaction to be successful.
     *
     *
     * The transaction will be committed when it is ended.
     *
     * @see beginTransaction
     */
    fun setTransactionSuccessful() {
        getOpenHelper().writableDatabase.setTransactionSuccessful()
    }

    fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor {
        assertNotMainThread()
        // Having a transaction id but no open transaction means this thread took a suspending
        // transaction's context without being inside it.
        if (!getOpenHelper().writableDatabase.inTransaction() && suspendingTransactionId.get() != null) {
            throw IllegalStateException(
                "Cannot access database on a different coroutine" +
                        " context inherited from a suspending transaction."
            )
        }
        return if (signal != null) getOpenHelper().writableDatabase.query(query, signal)
        else getOpenHelper().writableDatabase.query(query)
    }

    abstract fun myLibraryDao(): MyLibraryDao_Impl

    abstract fun syncMyLibraryDao(): RealNetworkObserver

    abstract fun userDao(): Dispatcher

    fun isOpenInternal(): Boolean {
        val database = mDatabase
        // Read once into a local so the null check and isOpen apply to the same instance if
        // another thread reassigns the field.
        return database != null && database.delegate.isOpen()
    }

    companion object {
        @JvmStatic
        fun unwrapOpenHelper(klass: Class<*>, openHelper: SupportSQLiteOpenHelper): Any? {
            if (klass.isInstance(openHelper)) {
                return openHelper
            } else if (openHelper is DelegatingOpenHelper) {
                return unwrapOpenHelper(klass, openHelper.delegate)
            }
            return null
        }
    }
}
