/*
 * The closed set of events the Browse screen sends its view model.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.discover.SearchType
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

/**
 * Events that carry nothing are objects and the others are data classes holding the values the
 * view model needs. Because the class is sealed, a when over it can cover every case without an
 * else branch.
 */
sealed class BrowseEvents {
    data object OnSongsRetry : BrowseEvents()
    data object OnBookRetry : BrowseEvents()
    data object OnCollectionRetry : BrowseEvents()
    data object OnTopicRetry : BrowseEvents()
    data object OnAuthorRetry : BrowseEvents()
    data class OnSorted(val sortMenuItem: SortMenuItem) : BrowseEvents()
    /**
     * page is passed as the index the pager reports.
     */
    data class OnBrowseSwiped(val page: Int) : BrowseEvents()
    data class OnSongSetInMyLibrary(val songModel: SongModel, val isSet: Boolean) : BrowseEvents()
    data object OnLoadMoreSongs : BrowseEvents()
    data class OnBookSetInMyLibrary(val bookModel: BookModel, val isSet: Boolean) : BrowseEvents()
    data class OnCollectionSetInMyLibrary(val collectionsModel: CollectionsModel, val isSet: Boolean) : BrowseEvents()
    data object OnClearSnackBarError : BrowseEvents()
    data object OnSearch : BrowseEvents()
    data object OnClearSearchError : BrowseEvents()
    data object OnResetSearchChips : BrowseEvents()
    data object OnToggleSearch : BrowseEvents()
    data class OnChipClicked(val searchType: SearchType) : BrowseEvents()
    data class OnSearchQueryChange(val query: String) : BrowseEvents()
    /**
     * songModel may be null.
     */
    data class SetUnavailableSong(val songModel: SongModel?) : BrowseEvents()
    data object OnToggleSomethingWrongDialog : BrowseEvents()
    data class OnReportValueChanged(val value: String) : BrowseEvents()
    data object OnReportIssue : BrowseEvents()
    /**
     * show carries the wanted visibility, unlike the toggle events, which carry no value.
     */
    data class OnShowUnavailableSong(val show: Boolean) : BrowseEvents()
}
