/*
 * Runs a search for the current query and stores the results in state. The hits and suggestions
 * are split into songs, books, collections and authors, and the results are then marked against
 * the user's library. The loading flag is raised before the request and lowered after success or
 * failure. The query and selected types are read from state when the search starts.
 */
package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.SearchModel
import org.quadenor.stanza.presentation.utils.getAuthorFromHits
import org.quadenor.stanza.presentation.utils.getBooksFromHits
import org.quadenor.stanza.presentation.utils.getCollectionFromHits
import org.quadenor.stanza.presentation.utils.getSongsFromHits

/**
 * Runs the search for the current query and selected search types and stores hits and suggestions in the state.
 */
internal suspend fun BrowseViewModel.performSearch() {
    // Raised before the request, so the UI shows loading while the search runs.
    _state.update {
        it.copy(
            loading = true
        )
    }
    val search = _state.value.searchQuery
    // Only selected types are sent. If none are selected, an empty list is passed on.
    val searchTypes = _state.value.searchTypes.filter { it.selected }.map { it.variable }
    val searchModelResult = this.search(
        search, searchTypes, true
    )
    if (searchModelResult.responseCode == 200) {
        val searchModel = searchModelResult.data as SearchModel
        // Each helper is called once with hits and empty suggestions, then once with empty hits
        // and suggestions, which keeps the two result sets apart.
        val songs = getSongsFromHits(searchModel.hits, emptyList())
        val books = getBooksFromHits(searchModel.hits, emptyList())
        val collections = getCollectionFromHits(searchModel.hits, emptyList())
        val authors = getAuthorFromHits(searchModel.hits, emptyList())
        val songSuggestions = getSongsFromHits(emptyList(), searchModel.suggestions)
        val bookSuggestions = getBooksFromHits(emptyList(), searchModel.suggestions)
        val collectionSuggestions = getCollectionFromHits(emptyList(), searchModel.suggestions)
        val authorSuggestions = getAuthorFromHits(emptyList(), searchModel.suggestions)
        // Set only when both lists are empty. Otherwise it is an empty string, which clears the
        // message left by an earlier search.
        val searchError = if (searchModel.hits.isEmpty() && searchModel.suggestions.isEmpty()) {
            "No results for '${_state.value.searchQuery}' found."
        } else ""
        _state.update {
            it.copy(
                hitSongList = songs,
                hitBookList = books,
                hitCollectionList = collections,
                hitAuthorList = authors,
                suggestionSongList = songSuggestions,
                suggestionBookList = bookSuggestions,
                suggestionCollectionList = collectionSuggestions,
                suggestionAuthorList = authorSuggestions,
                searchError = searchError
            )
        }
        // Runs after the hit lists are stored, so it works on the new results.
        updateSearchResultsWithMyLibrary()
    } else {
        // On failure the previous hit and suggestion lists stay in state unchanged.
        val errorDetail = searchModelResult.error?.detail
        handleError(errorDetail, SEARCH_ERROR)
    }
    // Reached on both success and failure, so loading is cleared either way.
    _state.update {
        it.copy(
            loading = false
        )
    }
}
