/*
 * Writes the tab index under lastUsedBrowseTabKey, and the cast throws unless the repository is
 * DataStoreRepositoryImpl.
 */
package org.quadenor.stanza.presentation.browse

import androidx.datastore.preferences.core.edit
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

internal suspend fun BrowseViewModel.updateLastUsedTab(currentScreen: Int) {
    val repository = dataStoreRepository as DataStoreRepositoryImpl
    repository.getDataStore(repository.context).edit {
        it[repository.lastUsedBrowseTabKey] = currentScreen
    }
}
