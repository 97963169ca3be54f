/*
 * Holds one immutable snapshot of state for the browse presentation layer. It covers the user's
 * library, sort menu, a paged song list, books, collections, topics, authors grouped by a
 * character key, recent songs, search hits and suggestions, and a report dialog. As a data class
 * it gets value equality and copy.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.presentation.discover.SearchType
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem
import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.SongModel

/**
 * No parameter has a default, so every construction must pass all fields, and copy is the usual
 * way to change a few. The song list carries its own paging fields: a page number, an end-reached
 * flag and a loading-more flag. Only selectedPage, myLibrary and unavailableSong can be null.
 */
data class BrowseState(
    val selectedPage: Int?,
    val myLibrary: MyLibraryModel?,
    val menuSortList: List<SortMenuItem>,
    val snackBarErrorString: String,
    val userId: String,
    val unavailableSong: SongModel?,
    val openUnavailableSongSheet: Boolean,
    val stagingServer: Boolean,

    val horizontalLoader: Boolean,
    val songList: List<SongModel>,
    val songListPage: Int,
    val songEndReached: Boolean,
    val loadingMoreSongs: Boolean,
    val songError: String,

    val bookList: List<BookModel>,
    val bookError: String,

    val collectionsList: List<CollectionsModel>,
    val collectionLoading: Boolean,
    val collectionsError: String,

    val topicList: List<String>,
    val topicError: String,

    val authorListInitial: Map<Char, List<AuthorModel>>,
    val authorError: String,


    val showRecentSongs: Boolean,
    val recentSongs: List<SongModel>,


    val placeholder: String,
    val searchTypes: List<SearchType>,
    val searching: Boolean,
    val loading: Boolean,
    val searchQuery: String,
    val hitSongList: List<SongModel>,
    val hitBookList: List<BookModel>,
    val hitCollectionList: List<CollectionsModel>,
    val hitAuthorList: List<AuthorModel>,
    val suggestionSongList: List<SongModel>,
    val suggestionBookList: List<BookModel>,
    val suggestionCollectionList: List<CollectionsModel>,
    val suggestionAuthorList: List<AuthorModel>,
    val searchError: String,
    val showSomethingWrongDialog: Boolean,
    val reportValue: String,
    val reportError: String,
    val loadingReport: Boolean
)
