package org.quadenor.stanza.presentation.songImage

import kotlinx.coroutines.flow.update

/**
 * Update Collection. For each model in [SongImageState.collectionAndSongModelList], perform a [replaceCollection]
 * call to the API.
 *
 * Aggregate results from all API calls to determine if UPDATE has been successful. If ALL UPDATE API calls return 200,
 * the operation will be considered successful. Otherwise it will be considered unsuccessful.
 */
internal suspend fun SongImageViewModel.updateCollection() {

    _state.update { it.copy(savingCollections = true) }

    val models = _state.value.collectionAndSongModelList
    // Every model is sent, even after an earlier call fails.
    val responseCodes = models.map { model ->
        replaceCollection(model.id.toString(), model)
    }

    // An empty list leaves this true, so no models still reports success.
    var updateSuccessful = true
    if (responseCodes.isNotEmpty()) {
        for (code in responseCodes) {
            if (code.responseCode != 200) {
                updateSuccessful = false
                break
            }
        }
    }

    if (updateSuccessful) {
        _state.update {
            it.copy(snackbarErrorString = "Collection updated successfully")
        }
    } else {
        _state.update { it.copy(snackbarErrorString = responseCodes.first { r -> r.responseCode != 200 }.error?.detail ?: "An error occurred") }
    }

    // Runs on success and failure alike, so the sheet closes either way.
    _state.update { it.copy(savingCollections = false, addToCollectionSheetOpen = false) }

}
