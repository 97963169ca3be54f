/*
 * Publishes the given sort menu and ticks whichever item matches the stored sort for the current
 * screen, where 0 is songs, 1 books and 2 collections.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

@OptIn(FlowPreview::class)
fun MyLibraryViewModel.updateSetSortList(currentScreen: Int, sortMenu: List<SortMenuItem>) {
    _state.update { it.copy(menuSortList = sortMenu) }
    // Cancels the previous screen's collector so that only one stored sort drives the checked
    // marks. Any other screen number gets an empty flow, so that job ends at once and no item is
    // ticked.
    sortListJob?.cancel()
    sortListJob = when (currentScreen) {
        0 -> dataStoreRepository.getString(
            dataStoreRepository.myLibrarySongSortKey,
            "dateAdded desc"
        )
        1 -> dataStoreRepository.getString(
            dataStoreRepository.myLibraryBookSortKey,
            "dateAdded desc"
        )
        2 -> dataStoreRepository.getString(
            dataStoreRepository.myLibraryCollectionSortKey,
            "dateAdded desc"
        )

        else -> emptyFlow()
    }
        .debounce(1)
        .onEach { sort ->
            sortMenu.forEach {
                // Mutates the items in place, so the list already placed in menuSortList shows the
                // change; exactly the items whose value equals sort end up checked.
                it.checked = it.value == sort
            }
        }
        .launchIn(viewModelScope)
}
