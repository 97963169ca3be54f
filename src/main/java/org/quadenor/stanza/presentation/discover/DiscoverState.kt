package org.quadenor.stanza.presentation.discover

import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Every property is a val with no default, so each construction must supply all fields, and
 * updates go through copy(). The lists are typed List<*>, so element types are not checked here
 * and readers must cast each item.
 */
data class DiscoverState(
    val songList: List<*>,
    val bookList: List<*>,
    val collectionList: List<*>,
    val myLibrary: MyLibraryModel?,
    val errorString: String,
    val snackBarErrorString: String,
    val query: String,
    val searching: Boolean,
    val user: UserNoTokensModel?,
    val searchTypes: List<SearchType?>,
    val placeHolder: String,
    val hitSongList: List<*>,
    val hitBookList: List<*>,
    val hitCollectionList: List<*>,
    val hitAuthorList: List<*>,
    val suggestionSongList: List<*>,
    val suggestionBookList: List<*>,
    val suggestionCollectionList: List<*>,
    val suggestionAuthorList: List<*>,
    val recentSongsList: List<*>,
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
)
