/*
 * Builds callbacks that write the song list and clicked index, or a picked image Uri, into the
 * shared DataRepository.
 */
package org.quadenor.stanza.presentation.myLibrary.pagerScreens

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.myLibrary.MyLibraryState
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * songList is read at click time and indexOfFirst compares by equality, so clicking a in [a, b, a]
 * gives 0, and an absent song gives -1.
 */
fun songClickHandler(state: State<MyLibraryState>, onSongClicked: () -> Unit): (SongModel) -> Unit = { song ->
    val songList = state.value.songList
    val selectedIndex = songList.indexOfFirst { it == song }

    DataRepository.songModelList = songList
    DataRepository.selectedIndex = selectedIndex

    onSongClicked()
}

/**
 * The state always takes the new value, even null, but only a non-null Uri reaches DataRepository
 * and triggers onEvent.
 */
fun imageUriHandler(state: MutableState<Uri?>, onEvent: () -> Unit): (Uri?) -> Unit = { imageUri ->
    state.value = imageUri

    state.value?.let {
        DataRepository.selectedImageUri = it
        onEvent()
    }
}
