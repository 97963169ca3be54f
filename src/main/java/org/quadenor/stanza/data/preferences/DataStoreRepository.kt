/*
 * Declares the app's settings store: one typed preference key per setting, generic get and save
 * methods by key, and default methods that tie view-model settings to their keys. The get methods
 * return Flows that follow the stored value. The suspending ones read or write once.
 * Implementations supply the keys and the generic methods, and the named methods only forward to
 * them, so each setting's key is chosen in one place.
 */
package org.quadenor.stanza.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface DataStoreRepository {
    val useStagingServerKey: Preferences.Key<Boolean>
    val useMobileDataKey: Preferences.Key<Boolean>
    val doNotAskAboutMobileDataKey: Preferences.Key<Boolean>
    val lastUsedBrowseTabKey: Preferences.Key<Int>
    val browseSongSortKey: Preferences.Key<String>
    val browseBookSortKey: Preferences.Key<String>
    val browseCollectionSortKey: Preferences.Key<String>
    val myLibrarySongSortKey: Preferences.Key<String>
    val myLibraryBookSortKey: Preferences.Key<String>
    val myLibraryCollectionSortKey: Preferences.Key<String>
    val bookSongListSort: Preferences.Key<String>
    val collectionSongListSort: Preferences.Key<String>
    val topicSongListSort: Preferences.Key<String>
    val authorSongListSort: Preferences.Key<String>

    fun getBoolean(key: Preferences.Key<Boolean>): Flow<Boolean>
    /**
     * Takes the value before the key, unlike saveString and saveInt, which take the key first.
     */
    suspend fun saveBoolean(value: Boolean, key: Preferences.Key<Boolean>)
    fun getString(key: Preferences.Key<String>, defaultValue: String): Flow<String>
    suspend fun saveString(key: Preferences.Key<String>, value: String)
    fun getInt(key: Preferences.Key<Int>): Flow<Int>
    suspend fun saveInt(key: Preferences.Key<Int>, value: Int)
    /**
     * A one-shot read of the staging flag; getServerType forwards to it.
     */
    suspend fun getUseStagingServer(): Boolean

    // The settings that view models read and write by name; the server type is the staging flag.
    suspend fun getServerType(): Boolean = getUseStagingServer()
    fun readServerType(): Flow<Boolean> = getBoolean(useStagingServerKey)
    /**
     * first() suspends until the store emits once and returns that value, so callers get the
     * current tab rather than a stream.
     */
    suspend fun getLastUsedTab(): Int = getInt(lastUsedBrowseTabKey).first()
    /**
     * The page saved here is the value getLastUsedTab reads back.
     */
    suspend fun updateLastUsedTab(page: Int) = saveInt(lastUsedBrowseTabKey, page)
    fun readUseMobileDataConf(): Flow<Boolean> = getBoolean(useMobileDataKey)
    suspend fun saveUseMobileDataConf(useMobileData: Boolean) = saveBoolean(useMobileData, useMobileDataKey)
    fun readDoNotAskAboutMobileData(): Flow<Boolean> = getBoolean(doNotAskAboutMobileDataKey)
    suspend fun saveDoNotAskAboutMobileData(doNotAsk: Boolean) = saveBoolean(doNotAsk, doNotAskAboutMobileDataKey)
}
