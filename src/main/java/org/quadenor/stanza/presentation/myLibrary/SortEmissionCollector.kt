/*
 * Reacts to each sort string from a preferences flow by setting a loading flag and starting a
 * fresh load in viewModelScope, with classId choosing books (0), collections (1) or songs (any
 * other id). The boolean ref is shared with the observe function that created it, so only the
 * first emission is passed on as initial and every later one passes false.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SortEmissionCollector(private val viewModel: MyLibraryViewModel, private val firstEmission: Ref.BooleanRef, private val classId: Int) : FlowCollector<Any?> {

    /**
     * Holds the load started by the last emission, so a newer sort can cancel it.
     */
    private var loadJob: Job? = null

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val sort = value as String
                // Read before the flag is cleared so the launched load sees this emission's value
                val isFirstEmission = firstEmission.element
                // An empty book list sets the full booksLoading state; otherwise only the
                // horizontal indicator is turned on.
                if (viewModel._state.value.bookList.isEmpty()) viewModel._state.update { it.copy(booksLoading = true) }
                else viewModel._state.update { it.copy(horizontalIndicatorLoading = true) }
                // Cancels the previous load before starting one for the new sort.
                loadJob?.cancel()
                loadJob = viewModel.viewModelScope.launch {
                    viewModel.getBooksWithSort(sort, isFirstEmission)
                }
                firstEmission.element = false
            }
            1 -> {
                val sort = value as String
                val isFirstEmission = firstEmission.element
                if (viewModel._state.value.collectionList.isEmpty()) viewModel._state.update { it.copy(collectionsLoading = true) }
                else viewModel._state.update { it.copy(horizontalIndicatorLoading = true) }
                loadJob?.cancel()
                loadJob = viewModel.viewModelScope.launch {
                    viewModel.getCollectionsWithSort(sort, isFirstEmission)
                }
                firstEmission.element = false
            }
            else -> {
                val sort = value as String
                val isFirstEmission = firstEmission.element
                if (viewModel._state.value.songList.isEmpty()) viewModel._state.update { it.copy(songsLoading = true) }
                else viewModel._state.update { it.copy(horizontalIndicatorLoading = true) }
                loadJob?.cancel()
                loadJob = viewModel.viewModelScope.launch {
                    viewModel.getSongsWithSort(sort, isFirstEmission)
                }
                firstEmission.element = false
            }
        }
    }
}
