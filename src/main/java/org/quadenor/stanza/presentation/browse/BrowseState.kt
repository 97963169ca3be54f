package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.SongModel

/**
 * Immutable state for the browse screen. Every field is a val, so a change means building a new
 * instance with copy(), and data-class equality compares every field. Only selectedPage, myLibrary
 * and unavailableSong can be null; the lists, flags and error strings always hold a value.
 */
data class BrowseState(
    val selectedPage: Int?,
    val myLibrary: MyLibraryModel?,
    val menuSortList: List<Any>,
    val snackBarErrorString: String,
    val userId: String,
    val unavailableSong: SongModel?,
    val openUnavailableSongSheet: Boolean,
    val stagingServer: Boolean,

    val horizontalLoader: Boolean,
    val songList: List<Any>,
    val songListPage: Int,
    val songEndReached: Boolean,
    val loadingMoreSongs: Boolean,
    val songError: String,

    val bookList: List<Any>,
    val bookError: String,

    val collectionsList: List<Any>,
    val collectionLoading: Boolean,
    val collectionsError: String,

    val topicList: List<Any>,
    val topicError: String,

    val authorListInitial: Map<Any, Any>,
    val authorError: String,


    val showRecentSongs: Boolean,
    val recentSongs: List<Any>,


    val placeholder: String,
    val searchTypes: List<Any>,
    val searching: Boolean,
    val loading: Boolean,
    val searchQuery: String,
    val hitSongList: List<Any>,
    val hitBookList: List<Any>,
    val hitCollectionList: List<Any>,
    val hitAuthorList: List<Any>,
    val suggestionSongList: List<Any>,
    val suggestionBookList: List<Any>,
    val suggestionCollectionList: List<Any>,
    val suggestionAuthorList: List<Any>,
    val searchError: String,
    val showSomethingWrongDialog: Boolean,
    val reportValue: String,
    val reportError: String,
    val loadingReport: Boolean
)
