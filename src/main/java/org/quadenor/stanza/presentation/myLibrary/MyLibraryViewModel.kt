/*
 * Holds the My Library screen's state for three tabs (songs, books and collections) in one
 * StateFlow and turns each event passed to onEvent into a state update or a coroutine in
 * viewModelScope. Loading a tab clears its error field and then starts that tab's sort observer.
 * Errors pass through setError, which either sends a navigation target on a channel or writes the
 * message into one state field. Search rebuilds the shown list of the current page from that
 * page's default list. Undo re-adds the model stored in removedSong, removedBook or
 * removedCollection at its stored index by calling the matching set method with isSet true.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.useCases.media.GetMyLibraryBooks
import org.quadenor.stanza.domain.useCases.media.GetMyLibraryCollections
import org.quadenor.stanza.domain.useCases.media.GetMyLibrarySongs
import org.quadenor.stanza.domain.useCases.media.SaveSongPDFsToDir
import org.quadenor.stanza.domain.useCases.media.SetBookInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetCollectionInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateCreatedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateCreatedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZ
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZReversed

class MyLibraryViewModel(
    val getMyLibrarySongs: GetMyLibrarySongs,
    val getMyLibraryBooks: GetMyLibraryBooks,
    val getMyLibraryCollections: GetMyLibraryCollections,
    val setSongInMyLibrary: SetSongInMyLibrary,
    val setBookInMyLibrary: SetBookInMyLibrary,
    val setCollectionInMyLibrary: SetCollectionInMyLibrary,
    val getCurrentUser: GetCurrentUser,
    saveSongPDFsToDir: SaveSongPDFsToDir,
    val dataStoreRepository: DataStoreRepository
) : ViewModel() {

    /**
     * The arguments are positional, so their order must follow MyLibraryState's constructor
     * exactly. The "Search Songs" value is the same placeholder that OnPageSwiped gives page 0,
     * which makes page 0 the starting tab.
     */
    val _state = MutableStateFlow(
        MyLibraryState(
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            "", "", "", emptyList(), 0, false, false, false, false,
            "", "", "", false, "", "Search Songs", false
        )
    )
    val state = _state.asStateFlow()

    /**
     * A default Channel is a rendezvous, so send suspends until a collector takes the value.
     * receiveAsFlow hands each value to one collector only, so a navigation target is consumed
     * once rather than replayed like StateFlow state.
     */
    val invalidCredentialChannel = Channel<String>()
    val invalidCredChannel = invalidCredentialChannel.receiveAsFlow()

    /**
     * Like the credential channel, each search channel is exposed through receiveAsFlow, so each
     * query sent is received by a single collector.
     */
    val myLibrarySongSearchChanged = Channel<String>()
    val myLibrarySongSearchChangedChannel = myLibrarySongSearchChanged.receiveAsFlow()

    val myLibraryBookSearchChanged = Channel<String>()
    val myLibraryBookSearchChangedChannel = myLibraryBookSearchChanged.receiveAsFlow()

    val myLibraryCollectionSearchChanged = Channel<String>()
    val myLibraryCollectionSearchChangedChannel = myLibraryCollectionSearchChanged.receiveAsFlow()

    /**
     * The first value is the list index and the second is the model. OnUndoRemove acts only when
     * both are non-null, so the initial (null, null) pair makes undo do nothing.
     */
    var removedSong: Pair<Int?, SongModel?> = Pair(null, null)
    var removedBook: Pair<Int?, BookModel?> = Pair(null, null)
    var removedCollection: Pair<Int?, CollectionsModel?> = Pair(null, null)

    /** The reading of the stored sort that marks the shown page's sort menu; the last page's stops. */
    var sortListJob: Job? = null

    /**
     * The two calls run in separate coroutines, so neither one waits for the other to return
     * before it starts.
     */
    init {
        viewModelScope.launch {
            setServerType()
        }
        viewModelScope.launch {
            collectCurrentUser()
        }
    }

    // Credential and subscription errors are sent as navigation targets;
    // other errors go to the state field chosen by target (1 snackbar, 2 songs, 3 books, 4 collections).
    suspend fun setError(error: String, target: Int) {
        // Error strings are matched exactly. Because send suspends until the value is received,
        // setError must be a suspend function. The return stops these errors from also reaching a
        // state field: setError("subscription-required", 2) sends "products" and leaves songError
        // unchanged.
        when (error) {
            "Attach refresh token via bearer auth", "Refresh Token invalid" -> {
                invalidCredentialChannel.send("signup")
                return
            }

            "subscription-required" -> {
                invalidCredentialChannel.send("products")
                return
            }
        }
        // A target outside 1 to 4 matches no branch, so the error is dropped without changing
        // state.
        when (target) {
            1 -> _state.update { it.copy(snackBarErrorString = error) }
            2 -> _state.update { it.copy(songError = error) }
            3 -> _state.update { it.copy(bookError = error) }
            4 -> _state.update { it.copy(collectionError = error) }
        }
    }

    /**
     * The old error is cleared synchronously before the launch, so a retry hides the previous
     * message while observeBookSort starts. Each call launches a new coroutine.
     */
    fun initiateGetBooks() {
        _state.update { it.copy(bookError = "") }
        viewModelScope.launch {
            observeBookSort()
        }
    }

    fun initiateGetCollections() {
        _state.update { it.copy(collectionError = "") }
        viewModelScope.launch {
            observeCollectionSort()
        }
    }

    fun initiateGetSongs() {
        _state.update { it.copy(songError = "") }
        viewModelScope.launch {
            observeSongSort()
        }
    }

    fun onEvent(event: MyLibraryEvents) {
        when (event) {
            is MyLibraryEvents.OnRetrySongs -> {
                initiateGetSongs()
            }

            is MyLibraryEvents.OnRetryBooks -> {
                initiateGetBooks()
            }

            is MyLibraryEvents.OnRetryCollections -> {
                initiateGetCollections()
            }

            is MyLibraryEvents.OnInitiateLoad -> {
                // The three tabs load in independent coroutines, so a failure in one tab only sets
                // that tab's error field.
                initiateGetSongs()
                initiateGetBooks()
                initiateGetCollections()
            }

            is MyLibraryEvents.OnSort -> {
                // The page is read before launching, so the sort is saved for the page that was
                // shown when the event arrived, even if a swipe changes currentPage before the
                // coroutine runs.
                val page = _state.value.currentPage
                viewModelScope.launch {
                    saveSort(page, event.sortMenuItem.sortKey)
                }
            }

            is MyLibraryEvents.OnPageSwiped -> {
                _state.update {
                    it.copy(
                        currentPage = event.page,
                        searchPlaceholder = when (event.page) {
                            0 -> "Search Songs"
                            1 -> "Search Books"
                            2 -> "Search Collections"
                            else -> "Search Songs"
                        },
                    )
                }
                val page = event.page
                // Songs and books (pages 0 and 1) offer sorting by published date, while
                // collections (page 2) offer sorting by created date instead. All three share the
                // date-added and name sorts. Any other page gets an empty menu.
                val menuList = when (page) {
                    0, 1 -> listOf(
                        dateAddedNewest,
                        dateAddedOldest,
                        datePublishedNewest,
                        datePublishedOldest,
                        nameAtoZ,
                        nameAtoZReversed,
                    )

                    2 -> listOf(
                        dateAddedNewest,
                        dateAddedOldest,
                        dateCreatedNewest,
                        dateCreatedOldest,
                        nameAtoZ,
                        nameAtoZReversed,
                    )

                    else -> listOf<SortMenuItem>()
                }
                // The page and menu are passed together so updateSetSortList can mark the stored
                // sort on this page's menu. Per sortListJob's comment, the previous page's reading
                // stops.
                viewModelScope.launch {
                    updateSetSortList(page, menuList)
                }
            }

            is MyLibraryEvents.OnSongSetInMyLibrary -> {
                setSong(event.songModel, event.isSet, event.listLocation)
            }

            is MyLibraryEvents.OnBookSetInMyLibrary -> {
                setBook(
                    event.bookModel,
                    event.isSet,
                    event.listLocation
                )
            }

            is MyLibraryEvents.OnCollectionSetInMyLibrary -> {
                setCollection(
                    event.collectionsModel,
                    event.isSet,
                    event.listLocation
                )
            }

            is MyLibraryEvents.OnClearSnackBarError -> {
                _state.update {
                    it.copy(
                        snackBarErrorString = "",
                    )
                }
            }

            is MyLibraryEvents.OnClearSnackBarRemovedMessage -> {
                _state.update {
                    it.copy(
                        snackBarRemovedMessage = "",
                    )
                }
            }

            is MyLibraryEvents.OnToggleSearch -> {
                // The current flag is read and then written back inverted, so each OnToggleSearch
                // switches search on or off.
                val isSearch = _state.value.searching
                _state.update {
                    it.copy(
                        searching = !isSearch,
                    )
                }
            }

            is MyLibraryEvents.OnSearchChanged -> {
                _state.update {
                    it.copy(
                        searchValue = event.query,
                    )
                }
                // searchValue is one field shared by all tabs, but only the current page's list is
                // refiltered. Filtering always starts from the default list, so both narrowing and
                // widening a query work, and an empty query restores the full list.
                val page = state.value.currentPage
                val query = event.query

                when (page) {
                    0 -> {
                        val newList = if (query.isEmpty()) {
                            _state.value.defaultSongList
                        } else {
                            _state.value.defaultSongList.filter {
                                // Matching is case-insensitive. Each author's name is joined with
                                // a space, so for firstName "Ann" and lastName "Lee" the text is
                                // "Ann Lee", and the query "n l" matches across the space.
                                it.title.contains(query, true) ||
                                        it.firstLine.contains(query, true) ||
                                        it.authorModels.any {
                                            "${it.firstName} ${it.lastName}".contains(
                                                query,
                                                true
                                            )
                                        }
                            }
                        }
                        _state.update {
                            it.copy(
                                songList = newList
                            )
                        }
                    }

                    1 -> {
                        val newList = if (query.isEmpty()) {
                            _state.value.defaultBookList
                        } else {
                            _state.value.defaultBookList.filter {
                                // A book matches on its title or on the name of any of its
                                // publishers.
                                it.title.contains(query, true) ||
                                        it.publisherModels.any {
                                            it.name.contains(query, true)
                                        }
                            }
                        }
                        _state.update {
                            it.copy(
                                bookList = newList
                            )
                        }
                    }

                    2 -> {
                        val newList = if (query.isEmpty()) {
                            _state.value.defaultCollectionList
                        } else {
                            _state.value.defaultCollectionList.filter {
                                // A collection matches on its title or on its owner's name. For a
                                // page outside 0 to 2, only searchValue changes.
                                it.title.contains(query, true) ||
                                        it.owner.name.contains(query, true)
                            }
                        }
                        _state.update {
                            it.copy(
                                collectionList = newList
                            )
                        }
                    }
                }
            }

            is MyLibraryEvents.OnUndoRemove -> {
                // Each tab restores from its own removed slot, so undoing on one tab never re-adds
                // an item removed on another tab.
                when (event.tab) {
                    MyLibraryTabs.Songs -> {
                        removedSong.let {
                            val listLocation = it.first
                            val item = it.second
                            if (item != null && listLocation != null)
                                setSong(
                                    songModel = item, isSet = true, listLocation = listLocation
                                )
                        }
                    }

                    MyLibraryTabs.Books -> {
                        removedBook.let {
                            val listLocation = it.first
                            val item = it.second
                            if (item != null && listLocation != null)
                                setBook(
                                    bookModel = item, isSet = true, listLocation = listLocation
                                )
                        }
                    }

                    MyLibraryTabs.Collections -> {
                        removedCollection.let {
                            val listLocation = it.first
                            val item = it.second
                            if (item != null && listLocation != null)
                                setCollection(
                                    collectionsModel = item,
                                    isSet = true,
                                    listLocation = listLocation
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * isSnackbarNeeded is set before the launch, so the UI state already expects a snackbar while
     * the library change is still running. Undo calls this method with isSet true and the stored
     * index.
     */
    fun setBook(bookModel: BookModel, isSet: Boolean, listLocation: Int?) {
        _state.update {
            it.copy(
                isSnackbarNeeded = true
            )
        }
        viewModelScope.launch {
            // The work (use case, list update, removed message) is in SetBookInLibrary.kt.
            setBookInLibrary(
                bookModel,
                isSet,
                listLocation
            )
        }
    }

    /**
     * As with setBook, listLocation may be null here. Undo only calls this with a non-null index.
     */
    fun setCollection(
        collectionsModel: CollectionsModel,
        isSet: Boolean,
        listLocation: Int?
    ) {
        _state.update {
            it.copy(
                isSnackbarNeeded = true
            )
        }
        viewModelScope.launch {
            setCollectionInLibrary(
                collectionsModel,
                isSet,
                listLocation
            )
        }
    }

    /**
     * Unlike setBook and setCollection, listLocation here is a non-null Int, so callers must
     * always supply an index.
     */
    fun setSong(songModel: SongModel, isSet: Boolean, listLocation: Int) {
        _state.update {
            it.copy(
                isSnackbarNeeded = true
            )
        }
        viewModelScope.launch {
            setSongInLibrary(
                songModel,
                isSet,
                listLocation
            )
        }
    }

}
