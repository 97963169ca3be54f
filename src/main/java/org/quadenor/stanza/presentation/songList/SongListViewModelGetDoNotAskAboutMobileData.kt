package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

//this function will determine whether or not the app will ask the user about using mobile data every time
internal suspend fun SongListViewModel.getDoNotAskAboutMobileData() {

    // Throws ClassCastException unless the repository is a DataStoreRepositoryImpl.
    val dataStoreRepository = dataStoreRepository as DataStoreRepositoryImpl
    // Suspends for as long as the flow emits; a null value keeps the previous setting.
    dataStoreRepository.getBoolean(
        dataStoreRepository.doNotAskAboutMobileDataKey
    ).collect { result ->

        if (result != null) {

            _state.update {
                it.copy(
                    doNotAskAboutMobileData = result
                )
            }
        }
    }
}
