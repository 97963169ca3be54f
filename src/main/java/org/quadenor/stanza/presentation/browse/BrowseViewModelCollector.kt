/*
 * Routes values from several browse flows into BrowseViewModel state through one FlowCollector.
 * Each caller picks a mode through classId, and that mode decides how the untyped value is cast.
 * The modes cover the current user, the library response and the book, collection and song sort
 * orders. Any other id expects a Boolean loading flag. A value whose type does not match its mode
 * fails the cast with an exception.
 */
package org.quadenor.stanza.presentation.browse

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.presentation.utils.DataRepository

class BrowseViewModelCollector(
    private val viewModel: BrowseViewModel,
    private val classId: Int
) : FlowCollector<Any?> {
    /**
     * The cast and the effect depend only on classId, so one instance must only be fed values of a
     * single kind.
     */
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                viewModel._state.update {
                    // A null user clears the id to an empty string.
                    it.copy(userId = (value as UserNoTokensModel?)?.id ?: "")
                }
            }

            1 -> {
                val response = value as StanzaApiResponse
                // Only code 200 counts as success; any other code goes to the snackbar error
                // handler.
                if (response.responseCode == 200) {
                    viewModel.myLibraryModel = response.data as MyLibraryModel
                    // The library is stored on the view model first so the mapping, the state copy
                    // and the search merge all see the same instance.
                    viewModel.mapLibraryToRest(viewModel.myLibraryModel)
                    viewModel._state.update {
                        it.copy(myLibrary = viewModel.myLibraryModel)
                    }
                    // Runs after the state update, so search results are marked against the newest
                    // library.
                    viewModel.updateSearchResultsWithMyLibrary()
                } else {
                    val errorDetail = response.error?.detail
                    viewModel.handleError(errorDetail, viewModel.SNACKBAR_ERROR)
                }
            }

            2 -> {
                val sortQuery = value as String?
                if (viewModel._state.value.bookList.isNotEmpty()) {
                    viewModel._state.update {
                        it.copy(horizontalLoader = true)
                    }
                }
                // The load runs in its own coroutine, so emit returns without waiting for it. The
                // horizontal loader appears only when books are already shown.
                viewModel.viewModelScope.launch {
                    viewModel.getBookList(sortQuery ?: "")
                }
            }

            3 -> {
                val sortQuery = value as String?
                val isReloadDatabase = DataRepository.reloadBrowseCollectionAfterChange
                // The reload flag is read here, at emission time, not when the launched coroutine
                // runs.
                Log.d("TAG", "getCollectionsList: here")
                viewModel.viewModelScope.launch {
                    viewModel.getCollectionsList(isReloadDatabase, sortQuery ?: "")
                }
            }

            4 -> {
                val sortQuery = value as String?
                if (viewModel.state.value.songList.isNotEmpty()) {
                    viewModel._state.update {
                        it.copy(horizontalLoader = true)
                    }
                }
                // The sort order is stored before paging restarts, so the first page is requested
                // with the new order.
                viewModel.songSortQuery = sortQuery
                // restart paging from the first page for the new sort order
                viewModel._state.update { it.copy(songListPage = 0) }
                // Passing true after resetting songListPage to 0 starts paging again from the
                // first page.
                viewModel.songPaginator.loadNextItems(true)
            }

            else -> {
                // Covers every classId other than 0 to 4, so any such id must only be given
                // Boolean values.
                val isLoading = value as Boolean
                viewModel._state.update {
                    it.copy(loadingMoreSongs = isLoading)
                }
            }
        }
    }
}
