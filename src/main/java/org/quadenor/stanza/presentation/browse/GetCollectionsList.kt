/*
 * Keeps collectionsList sorted by sortQuery. A non-empty list is re-sorted instead of being
 * fetched again unless forceRefresh is set; otherwise all collections are fetched, sorted and
 * stored. Returns the Job launched on the view model's scope.
 */
package org.quadenor.stanza.presentation.browse

import android.util.Log

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.presentation.utils.DataRepository

fun BrowseViewModel.getCollectionsList(
    forceRefresh: Boolean = false,
    sortQuery: String
) = viewModelScope.launch {
    val cached = _state.value.collectionsList

    // Re-sort the cached list unless a refresh is forced
    if (cached.isNotEmpty() && forceRefresh.not()) {
        val sorted = sortCollectionList(cached, sortQuery)

        _state.update { it.copy(collectionsList = sorted) }
        _state.update { it.copy(collectionLoading = false) }
        // The early return skips the library mapping at the end.
        return@launch
    }

    // Set only on the fetch path; the cached path just clears it.
    _state.update { it.copy(collectionLoading = true) }

    val response = getAllCollections()

    if (response.responseCode == 200) {

        val list = response.data as List<CollectionsModel>

        Log.d("TAG", "getCollectionsList: ${list.map { it.songCount }}")

        val sorted = sortCollectionList(list, sortQuery)

        _state.update {
            it.copy(collectionsList = sorted)
        }

        // Cleared only after a successful fetch, so a failure leaves it unchanged.
        DataRepository.reloadBrowseCollectionAfterChange = false
    } else {
        handleError(response.error?.detail, COLLECTIONS_ERROR)
    }
    myLibraryModel?.let { mapLibraryToRest(it) }
    _state.update { it.copy(collectionLoading = false) }
}
