/*
 * Collects the staging-server preference and passes each value to a user collector tagged
 * CHANGE_SERVER; it suspends until that flow completes.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

internal suspend fun SongListViewModel.setServerType() {
    (dataStoreRepository as DataStoreRepositoryImpl).getBoolean(
        dataStoreRepository.useStagingServerKey
    ).collect(
        getUserCollector(
            viewModel = this@setServerType,
            action = SongListUIActions.CHANGE_SERVER
        )
    )
}
