/*
 * Requests a printed file of a collection. On failure it shows a snackbar and sets printFileError.
 * On success it sends the File to onPrintLoaded, refreshes the user and sets printFile. The print
 * loading flag is cleared in both cases.
 */
package org.quadenor.stanza.presentation.songList

import java.io.File

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

internal suspend fun SongListViewModel.getPrintedCollection(
    collectionId: String,
    fileName: String,
    countUsage: Int
) {

    val response = this.printCollection.invoke(
        collectionId = collectionId,
        fileName = fileName,
        countUsage = countUsage
    )

    if (response.responseCode != 200) {

        val e = response.error?.detail.toString()
        handleError(
            error = e,
            type = SNACKBAR_ERROR
        )

        _state.update {
            it.copy(
                printFileError = mutableStateOf(false)
            )
        }

    } else {

        onPrintLoaded.send(response.data as File)

        //fetch the updated user data from the API
        viewModelScope.launch {
            // Launched separately, so this function does not wait for the user refresh.
            getUserFromApi()
        }

        _state.update {
            it.copy(
                printFile = mutableStateOf("1")
            )
        }
    }

    _state.update {
        it.copy(
            isPrintLoading = mutableStateOf(false)
        )
    }
}
