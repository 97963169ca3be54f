/*
 * Implements the settings store on a single Preferences DataStore file named settings. Each get
 * maps the store's data Flow to the key's value and falls back when the key is unset. Each save
 * runs an edit that changes one key. Every one of them goes through getDataStore, which returns
 * the store created with the object.
 */
package org.quadenor.stanza.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The app's settings, kept with DataStore. A value never saved reads as false, 0 or the given default. */
class DataStoreRepositoryImpl(val context: Context) : DataStoreRepository {
    /** One store for the app's one repository (a singleton of its component), in the app's own files. */
    private val settings = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") }

    /**
     * These name strings are what is kept on disk; renaming one leaves a value saved under the old
     * name unread.
     */
    override val useStagingServerKey = booleanPreferencesKey("use_staging_server")
    override val useMobileDataKey = booleanPreferencesKey("use_mobile_data")
    override val doNotAskAboutMobileDataKey = booleanPreferencesKey("do_not_ask_about_mobile_data")
    override val lastUsedBrowseTabKey = intPreferencesKey("last_used_browse_tab")
    override val browseSongSortKey = stringPreferencesKey("browse_song_sort")
    override val browseBookSortKey = stringPreferencesKey("browse_book_sort")
    override val browseCollectionSortKey = stringPreferencesKey("browse_collection_sort")
    override val myLibrarySongSortKey = stringPreferencesKey("my_library_song_sort")
    override val myLibraryBookSortKey = stringPreferencesKey("my_library_book_sort")
    override val myLibraryCollectionSortKey = stringPreferencesKey("my_library_collection_sort")
    override val bookSongListSort = stringPreferencesKey("book_song_list_sort")
    override val collectionSongListSort = stringPreferencesKey("collection_song_list_sort")
    override val topicSongListSort = stringPreferencesKey("topic_song_list_sort")
    override val authorSongListSort = stringPreferencesKey("author_song_list_sort")

    /**
     * Returns the store built at construction, so every read and write shares one DataStore.
     */
    fun getDataStore(context: Context): DataStore<Preferences> = settings

    /**
     * An unset key reads false. For example, useMobileDataKey emits false until it is first saved.
     */
    override fun getBoolean(key: Preferences.Key<Boolean>): Flow<Boolean> =
        getDataStore(context).data.map { it[key] ?: false }

    override suspend fun saveBoolean(value: Boolean, key: Preferences.Key<Boolean>) {
        getDataStore(context).edit { it[key] = value }
    }

    /**
     * Each caller supplies its own default, which is emitted until the key is saved.
     */
    override fun getString(key: Preferences.Key<String>, defaultValue: String): Flow<String> =
        getDataStore(context).data.map { it[key] ?: defaultValue }

    override suspend fun saveString(key: Preferences.Key<String>, value: String) {
        getDataStore(context).edit { it[key] = value }
    }

    /**
     * An unset key reads 0, so the last-used browse tab starts at 0.
     */
    override fun getInt(key: Preferences.Key<Int>): Flow<Int> = getDataStore(context).data.map { it[key] ?: 0 }

    override suspend fun saveInt(key: Preferences.Key<Int>, value: Int) {
        getDataStore(context).edit { it[key] = value }
    }

    /**
     * first() takes the current value once. An unset flag reads false, so the staging flag is off
     * by default.
     */
    override suspend fun getUseStagingServer(): Boolean = getBoolean(useStagingServerKey).first()
}
