/*
 * Stores whether to skip the mobile-data prompt; saveBoolean takes the value before the key.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

internal suspend fun SongListViewModel.setDoNotAskAboutMobileData(value: Boolean) {
    (dataStoreRepository as DataStoreRepositoryImpl).saveBoolean(
        value,
        dataStoreRepository.doNotAskAboutMobileDataKey
    )
}
