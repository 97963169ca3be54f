/*
 * Holds one immutable snapshot of library state: song, book and collection lists, each paired with
 * a second list, per-category errors and loading flags, sort menu entries, page index, search
 * fields and snackbar messages.
 */
package org.quadenor.stanza.presentation.myLibrary

import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

/**
 * Only isSnackbarNeeded has a default (false), so callers must pass every other field; data class
 * copy() yields changed instances.
 */
data class MyLibraryState(
    val songList: List<SongModel>,
    val defaultSongList: List<SongModel>,
    val bookList: List<BookModel>,
    val defaultBookList: List<BookModel>,
    val collectionList: List<CollectionsModel>,
    val defaultCollectionList: List<CollectionsModel>,
    val songError: String,
    val bookError: String,
    val collectionError: String,
    val menuSortList: List<SortMenuItem>,
    val currentPage: Int,
    val songsLoading: Boolean,
    val booksLoading: Boolean,
    val collectionsLoading: Boolean,
    val horizontalIndicatorLoading: Boolean,
    val snackBarErrorString: String,
    val snackBarRemovedMessage: String,
    val ownerId: String,
    val searching: Boolean,
    val searchValue: String,
    val searchPlaceholder: String,
    val stagingServer: Boolean,
    val isSnackbarNeeded: Boolean = false
)
