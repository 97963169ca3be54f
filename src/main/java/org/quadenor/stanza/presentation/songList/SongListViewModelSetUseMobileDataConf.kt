/*
 * Stores the given mobile-data preference as a boolean under useMobileDataKey through the model's
 * data store repository.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

class SongListViewModelSetUseMobileDataConf(private val model: SongListViewModel, private val value: Boolean) {

    /**
     * The cast requires the repository to be DataStoreRepositoryImpl; otherwise invoking throws
     * ClassCastException.
     */
    suspend operator fun invoke() = (model.dataStoreRepository as DataStoreRepositoryImpl).run {

        this.saveBoolean(value, useMobileDataKey)
    }
}
