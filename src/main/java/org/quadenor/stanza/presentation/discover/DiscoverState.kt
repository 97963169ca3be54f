package org.quadenor.stanza.presentation.discover

import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Every property before the last five is a val with no default, so each construction must supply
 * them, and updates go through copy().
 */
data class DiscoverState(
    val songList: List<SongModel>,
    val bookList: List<BookModel>,
    val collectionList: List<CollectionsModel>,
    val myLibrary: MyLibraryModel?,
    val errorString: String,
    val snackBarErrorString: String,
    val query: String,
    val searching: Boolean,
    val user: UserNoTokensModel?,
    val searchTypes: List<SearchType>,
    val placeHolder: String,
    val hitSongList: List<SongModel>,
    val hitBookList: List<BookModel>,
    val hitCollectionList: List<CollectionsModel>,
    val hitAuthorList: List<AuthorModel>,
    val suggestionSongList: List<SongModel>,
    val suggestionBookList: List<BookModel>,
    val suggestionCollectionList: List<CollectionsModel>,
    val suggestionAuthorList: List<AuthorModel>,
    val recentSongsList: List<SongModel>,
    val showRecentSongs: Boolean,
    val loading: Boolean,
    val searchError: String,
    val unavailableSong: SongModel?,
    val showUnavailableSong: Boolean,
    val stagingServer: Boolean,
    val showSomethingWrongDialog: Boolean,
    val reportValue: String,
    val reportError: String,
    val loadingReport: Boolean,
    val hideError: Boolean = false,
    val isConnected: Boolean = false,
    val nav: String = "",
    val needsUpdate: Boolean = false,
    val songToRemoveNeedsUpdate: Boolean = false,
)
