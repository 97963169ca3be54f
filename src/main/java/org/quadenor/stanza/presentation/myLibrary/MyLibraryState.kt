package org.quadenor.stanza.presentation.myLibrary

/**
 * Immutable state, so updates go through copy(). Songs, books and collections each carry their own
 * list, default list, loading flag and error string.
 */
data class MyLibraryState(
    val songList: List<Song>,
    val defaultSongList: List<Song>,
    val bookList: List<Book>,
    val defaultBookList: List<Book>,
    val collectionList: List<Book>,
    val defaultCollectionList: List<Book>,
    val songError: String,
    val bookError: String,
    val collectionError: String,
    val menuSortList: List<MenuSort>,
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
    val stagingServer: Boolean
)
