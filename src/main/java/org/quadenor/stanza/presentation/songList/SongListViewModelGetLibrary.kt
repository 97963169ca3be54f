/*
 * Collects the library flow and copies the my_library value of each non-null emission into state.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

internal suspend fun SongListViewModel.getLibrary() {
    getMyLibrary.invoke().collect { libraryModel ->
        libraryModel?.let {
            _state.update {
                it.copy(myLibrary = libraryModel.my_library)
            }
        }
    }
}
