package org.quadenor.stanza.presentation.myLibrary

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun MyLibraryViewModel.setServerType() {
    // Reassigns files.rootDir whenever the stored flag emits, for the life of viewModelScope.
    dataStoreRepository.getBoolean(dataStoreRepository.useStagingServerKey)
        .onEach { useStaging ->
            files.rootDir = if (useStaging) {
                StagingRootDir
            } else { "BuildKonfig.rootDir" }
        }.launchIn(viewModelScope)
}
