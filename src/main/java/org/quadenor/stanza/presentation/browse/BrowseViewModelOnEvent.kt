/*
 * Asks the song paginator for its next page, passing false, unlike the sort-change path.
 */
package org.quadenor.stanza.presentation.browse

private suspend fun BrowseViewModel.loadMoreSongs() {
    songPaginator.loadNextItems(false)
}
