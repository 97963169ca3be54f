/*
 * Drives the browse screen and its search overlay from a single BrowseState flow. The init block
 * starts the song, book and collection loaders and the topic, author, library, user, server-type
 * and last-tab reads, each in its own coroutine, and each writes its result into the state. The UI
 * sends BrowseEvents to onEvent, which routes them to retries, sorting, tab changes, library
 * toggles, the search chips and debounce, and issue reporting. Failed responses go through
 * handleError, which either sends a navigation target on resultChannel or writes the message into
 * the error field chosen by an integer code. Favorite flags on loaded items are recomputed from
 * the latest library whenever a library value or a song page arrives.
 */
package org.quadenor.stanza.presentation.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.domain.PaginatorImpl
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.useCases.media.GetAllAuthors
import org.quadenor.stanza.domain.useCases.media.GetAllBooks
import org.quadenor.stanza.domain.useCases.media.GetAllCollections
import org.quadenor.stanza.domain.useCases.media.GetAllTopics
import org.quadenor.stanza.domain.useCases.media.GetMyLibrary
import org.quadenor.stanza.domain.useCases.media.GetRecentSongs
import org.quadenor.stanza.domain.useCases.media.GetSongs
import org.quadenor.stanza.domain.useCases.media.ReportSongIssue
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.domain.useCases.media.SetBookInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetCollectionInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.presentation.discover.SearchType
import org.quadenor.stanza.presentation.discover.SearchTypeKt.searchTypeList
import org.quadenor.stanza.presentation.utils.DataRepository
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateCreatedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateCreatedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZ
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZReversed

class BrowseViewModel(
    val getSongsList: GetSongs,
    val getAllBooks: GetAllBooks,
    val getAllCollections: GetAllCollections,
    val getAllTopics: GetAllTopics,
    val getAllAuthors: GetAllAuthors,
    val setSongInMyLibrary: SetSongInMyLibrary,
    val setBookInMyLibrary: SetBookInMyLibrary,
    val setCollectionInMyLibrary: SetCollectionInMyLibrary,
    val getMyLibrary: GetMyLibrary,
    val getCurrentUser: GetCurrentUser,
    val search: Search,
    val getRecentSongs: GetRecentSongs,
    val dataStoreRepository: DataStoreRepository,
    val reportSongIssue: ReportSongIssue,
) : ViewModel() {
    /**
     * Integer codes for handleError that choose which error field of the state gets the message.
     * SNACKBAR_ERROR is shared by the library toggles and the recent songs fetch.
     */
    val SNACKBAR_ERROR = 1
    val BOOK_ERROR = 2
    val COLLECTIONS_ERROR = 3
    val TOPIC_ERROR = 4
    val AUTHOR_ERROR = 5
    val SONG_ERROR = 6
    val REPORT_ERROR = 7
    val SEARCH_ERROR = 8

    /**
     * Plain var, not part of the state, so assigning it starts nothing on its own.
     */
    var songSortQuery: String? = null

    /**
     * The only mutable source of screen state. Lists and error strings start empty and
     * showRecentSongs starts true, so the search overlay shows recent songs until a query is
     * typed.
     */
    val _state = MutableStateFlow(
        BrowseState(
            selectedPage = null,
            myLibrary = null,
            menuSortList = emptyList(),
            snackBarErrorString = "",
            userId = "",
            unavailableSong = null,
            openUnavailableSongSheet = false,
            horizontalLoader = false,
            stagingServer = false,
            songList = emptyList(),
            songListPage = 0,
            loadingMoreSongs = false,
            songEndReached = false,
            songError = "",
            bookList = emptyList(),
            bookError = "",
            collectionsList = emptyList(),
            collectionLoading = false,
            collectionsError = "",
            topicList = emptyList(),
            topicError = "",
            authorListInitial = emptyMap(),
            authorError = "",
            showRecentSongs = true,
            recentSongs = emptyList(),
            placeholder = "Search Anything",
            searchTypes = searchTypeList,
            searching = false,
            loading = false,
            searchQuery = "",
            hitSongList = emptyList(),
            hitBookList = emptyList(),
            hitCollectionList = emptyList(),
            hitAuthorList = emptyList(),
            suggestionSongList = emptyList(),
            suggestionBookList = emptyList(),
            suggestionCollectionList = emptyList(),
            suggestionAuthorList = emptyList(),
            searchError = "",
            showSomethingWrongDialog = false,
            reportValue = "",
            reportError = "",
            loadingReport = false,
        )
    )
    /**
     * Read-only view that the UI collects.
     */
    val state = _state.asStateFlow()

    /**
     * Latest library from getMyLibrary, kept outside the state so the paginator's success handler
     * can reapply favorites after each page. It stays null until the first library arrives, and
     * mapLibraryToRest does nothing while it is null.
     */
    internal var myLibraryModel: MyLibraryModel? = null

    /**
     * Default Channel() is rendezvous, so handleError's send suspends until the UI receives
     * "signup" or "products". receiveAsFlow hands each value to one collector only.
     */
    val resultChannel = Channel<String>()
    val channel = resultChannel.receiveAsFlow()

    /**
     * Signalled after a first song page is stored. The string it carries is a fixed placeholder,
     * so collectors should react to the event and not to its value.
     */
    val songSearchTypeChanged = Channel<String>()
    val songSearchTypeChangedChannel = songSearchTypeChanged.receiveAsFlow()

    val bookSearchTypeChanged = Channel<String>()
    val bookSearchTypeChangedChannel = bookSearchTypeChanged.receiveAsFlow()

    val collectionSearchTypeChanged = Channel<String>()
    val collectionSearchTypeChangedChannel = collectionSearchTypeChanged.receiveAsFlow()

    /**
     * Song paging is delegated to the paginator. Each request asks for 50 songs from the offset
     * songListPage (0, 50, 100...) with the current songSortQuery. The first page replaces songList,
     * later pages are appended, and an empty page marks the end.
     */
    val songPaginator = PaginatorImpl<Int, SongModel>(
        onLoadUpdated = { loading ->
            _state.update {
                // A new sort's bar (horizontalLoader) goes when its first page is in.
                it.copy(loadingMoreSongs = loading, horizontalLoader = it.horizontalLoader && loading)
            }
        },
        onRequest = {
            requestSongPage(_state.value.songListPage)
        },
        getNextKey = { nextSongPageKey(it) },
        onError = { onSongPageError(it) },
        onSuccess = { songs, newKey, firstPage ->
            _state.update {
                // Worked example: offset 0 returns 50 songs with newKey 50, so songList holds
                // those 50 and songListPage becomes 50. A later empty page keeps the list and sets
                // songEndReached. A null key resets the offset to 0.
                it.copy(
                    songList = if (firstPage) songs else it.songList + songs,
                    songListPage = newKey ?: 0,
                    songEndReached = songs.isEmpty(),
                    loadingMoreSongs = false,
                )
            }
            if (firstPage) songSearchTypeChanged.send("dummy_text")
            mapLibraryToRest(myLibraryModel)
        }
    )

    /**
     * The loaders run concurrently, so results can arrive in any order. This is why favorites are
     * reapplied both when the library arrives and after each song page, whichever finishes last.
     */
    init {
        viewModelScope.launch { initiateGetSongs() }
        viewModelScope.launch { initiateGetBooks() }
        viewModelScope.launch { initiateGetCollections() }
        setServerType()
        getLibrary()
        getUser()
        getGetTopicsList()
        getAuthorsList()
        setLastUsedTab()
    }

    /**
     * Pending debounced search, kept so the next keystroke can cancel it.
     */
    private var debounceJob: Job? = null
    /**
     * Sort-list coroutine of the last swipe, kept so that a new swipe can cancel it.
     */
    private var sortListJob: Job? = null

    companion object {
        /**
         * Returns a new list in the same order in which only chips whose variable equals the given
         * one are selected, so it enforces a single selection. If no variable matches, every chip
         * comes back unselected.
         */
        @JvmStatic
        fun updateSelectedChip(
            searchTypeVariable: String,
            searchTypes: List<SearchType>
        ): ArrayList<SearchType> {
            val updatedSearchTypes = ArrayList<SearchType>()

            searchTypes.forEach { searchType ->
                if (searchType.variable == searchTypeVariable) {
                    updatedSearchTypes.add(searchType.copy(selected = true))
                } else {
                    updatedSearchTypes.add(searchType.copy(selected = false))
                }
            }

            return updatedSearchTypes
        }
    }

    /**
     * The redirect strings are matched against the raw error before the null fallback is applied,
     * and on a redirect nothing is written to the state. Example: (null, BOOK_ERROR) sets
     * bookError to the unknown-error text, while ("subscription-required", BOOK_ERROR) only sends
     * "products" and suspends until it is received.
     */
    suspend fun handleError(error: String?, errorType: Int) {
        val message = error ?: "An unknown error occurred."
        when (error) {
            // The session can no longer be refreshed, so the user has to sign in again
            "Attach refresh token via bearer auth", "Refresh Token invalid" -> {
                resultChannel.send("signup")
                return
            }
            "subscription-required" -> {
                resultChannel.send("products")
                return
            }
        }
        // A code outside 1 to 8 matches no branch, and the message is dropped.
        when (errorType) {
            SNACKBAR_ERROR -> _state.update { it.copy(snackBarErrorString = message) }
            BOOK_ERROR -> _state.update { it.copy(bookError = message) }
            COLLECTIONS_ERROR -> _state.update { it.copy(collectionsError = message) }
            TOPIC_ERROR -> _state.update { it.copy(topicError = message) }
            AUTHOR_ERROR -> _state.update { it.copy(authorError = message) }
            SONG_ERROR -> _state.update { it.copy(songError = message) }
            REPORT_ERROR -> _state.update { it.copy(reportError = message) }
            SEARCH_ERROR -> _state.update { it.copy(searchError = message) }
        }
    }

    // Marks the loaded songs, books and collections that are part of the user's library
    internal fun mapLibraryToRest(library: MyLibraryModel?) {
        // A null library leaves every flag as it is. Ids go into sets so that each lookup is
        // constant time. Every item is copied with favorite set either way, so an item no longer
        // in the library loses its flag. Example: library songs {a} with list [a, b] marks a and
        // unmarks b.
        if (library != null) {
            val songIds = library.songs.map { it.id }.toSet()
            val updatedSongs = state.value.songList.map { song ->
                if (songIds.contains(song.id)) song.copy(favorite = true) else song.copy(favorite = false)
            }
            val bookIds = library.books.map { it.id }.toSet()
            val updatedBooks = state.value.bookList.map { book ->
                if (bookIds.contains(book.id)) book.copy(favorite = true) else book.copy(favorite = false)
            }
            val collectionIds = library.collections.map { it.id }.toSet()
            val updatedCollections = state.value.collectionsList.map { collection ->
                if (collectionIds.contains(collection.id)) {
                    collection.copy(favorite = true)
                } else {
                    collection.copy(favorite = false)
                }
            }
            _state.update {
                it.copy(
                    songList = updatedSongs,
                    bookList = updatedBooks,
                    collectionsList = updatedCollections
                )
            }
        }
    }

    /**
     * Sorts collections locally by key string. sortedBy and sortedByDescending are stable, so
     * equal titles or dates keep their incoming order. Any other key, including null, returns the
     * list unchanged.
     */
    internal fun sortCollectionList(list: List<CollectionsModel>, sortQuery: String?): List<CollectionsModel> {
        return when (sortQuery) {
            "title asc" -> list.sortedBy { it.title }
            "title desc" -> list.sortedByDescending { it.title }
            "createdAt desc" -> list.sortedByDescending { it.createdAt }
            "createdAt asc" -> list.sortedBy { it.createdAt }
            else -> list
        }
    }

    /**
     * Applies the same favorite mapping to search hits and suggestions. It uses the library stored
     * in the state rather than myLibraryModel, and it does nothing while that library is null.
     * Author hits and suggestions are not touched.
     */
    internal fun updateSearchResultsWithMyLibrary() {
        val currentState = _state.value
        val myLibrary = currentState.myLibrary
        if (myLibrary != null) {
            val songIds = myLibrary.songs.map { it.id }.toSet()
            val bookIds = myLibrary.books.map { it.id }.toSet()
            val collectionIds = myLibrary.collections.map { it.id }.toSet()
            val hitSongs = currentState.hitSongList.map { it.copy(favorite = songIds.contains(it.id)) }
            val suggestionSongs = currentState.suggestionSongList.map { it.copy(favorite = songIds.contains(it.id)) }
            val hitBooks = currentState.hitBookList.map { it.copy(favorite = bookIds.contains(it.id)) }
            val suggestionBooks = currentState.suggestionBookList.map { it.copy(favorite = bookIds.contains(it.id)) }
            val hitCollections = currentState.hitCollectionList.map {
                it.copy(favorite = collectionIds.contains(it.id))
            }
            val suggestionCollections = currentState.suggestionCollectionList.map {
                it.copy(favorite = collectionIds.contains(it.id))
            }
            _state.update {
                it.copy(
                    hitSongList = hitSongs,
                    hitBookList = hitBooks,
                    hitCollectionList = hitCollections,
                    suggestionSongList = suggestionSongs,
                    suggestionBookList = suggestionBooks,
                    suggestionCollectionList = suggestionCollections
                )
            }
        }
    }

    /**
     * Empties every hit and suggestion list, authors included. searchQuery, errors and recent
     * songs stay as they are.
     */
    fun clearLists() {
        _state.update {
            it.copy(
                hitSongList = emptyList(),
                hitBookList = emptyList(),
                hitCollectionList = emptyList(),
                hitAuthorList = emptyList(),
                suggestionSongList = emptyList(),
                suggestionBookList = emptyList(),
                suggestionCollectionList = emptyList(),
                suggestionAuthorList = emptyList(),
            )
        }
    }

    /**
     * Clears the old error first so that a retry shows no stale message. Authors are grouped by
     * the uppercased first letter of the last name, or of the first name when the last name is
     * empty, and under '#' when both are empty. Keys keep first-appearance order, not alphabetical
     * order. Example: last name "smith" goes under 'S'. Null data gives an empty map.
     */
    fun getAuthorsList() {
        _state.update {
            it.copy(
                authorError = ""
            )
        }
        viewModelScope.launch {
            getAllAuthors().let { response ->
                if (response.responseCode != 200) {
                    handleError(response.error?.detail, AUTHOR_ERROR)
                } else {
                    _state.update {
                        it.copy(
                            authorListInitial = (response.data as List<AuthorModel>?).orEmpty().groupBy { it.lastName.ifEmpty { it.firstName }.firstOrNull()?.uppercaseChar() ?: '#' }
                        )
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as getAuthorsList. topicError is cleared, then on 200 the list is
     * replaced, with null data becoming an empty list, and otherwise the error is routed by
     * TOPIC_ERROR.
     */
    fun getGetTopicsList() {
        _state.update {
            it.copy(
                topicError = ""
            )
        }
        viewModelScope.launch {
            getAllTopics().let { response ->
                if (response.responseCode != 200) {
                    handleError(response.error?.detail, TOPIC_ERROR)
                } else {
                    _state.update {
                        it.copy(
                            topicList = (response.data as List<String>?).orEmpty()
                        )
                    }
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine, so a new search can start while an earlier one is
     * still running.
     */
    fun getSearch() {
        viewModelScope.launch { performSearch() }
    }

    /**
     * Reads the stored server type once and records it as stagingServer.
     */
    private fun setServerType() {
        viewModelScope.launch {
            val connected = dataStoreRepository.getServerType()
            _state.update { it.copy(stagingServer = connected) }
        }
    }

    /**
     * Collects for the lifetime of the view model, so every library emission refreshes both the
     * stored model and the favorite flags. Data that is not a MyLibraryModel, null included, is
     * skipped, and the last library is kept.
     */
    private fun getLibrary() {
        viewModelScope.launch {
            getMyLibrary().collect { response ->
                val library = response.data as? MyLibraryModel ?: return@collect
                myLibraryModel = library
                _state.update { it.copy(myLibrary = library) }
                mapLibraryToRest(library)
            }
        }
    }

    private fun getUser() {
        viewModelScope.launch {
            // With no current user, userId stays empty.
            getCurrentUser().collect { user ->
                _state.update { it.copy(userId = user?.id ?: "") }
            }
        }
    }

    /**
     * Only selectedPage is restored here, and it stays null until the read finishes. The sort menu
     * and chips change only on OnBrowseSwiped.
     */
    private fun setLastUsedTab() {
        viewModelScope.launch {
            val lastUsedTab = dataStoreRepository.getLastUsedTab()
            _state.update { it.copy(selectedPage = lastUsedTab) }
        }
    }

    /**
     * The write is fire-and-forget, and the state does not wait on it.
     */
    private fun updateLastUsedTab(page: Int) {
        viewModelScope.launch {
            dataStoreRepository.updateLastUsedTab(page)
        }
    }

    /**
     * Runs each time search opens. On a 200 the whole recentSongs list is replaced. Otherwise the
     * message goes to the snackbar and the previous recent songs stay.
     */
    private fun fetchRecentSongs() {
        viewModelScope.launch {
            getRecentSongs().let { response ->
                if (response.responseCode != 200) {
                    handleError(response.error?.detail, SNACKBAR_ERROR)
                } else {
                    _state.update { it.copy(recentSongs = response.data as List<SongModel>) }
                }
            }
        }
    }

    /**
     * isSet is passed straight to the use case. No state changes here, so the favorite flags only
     * move when mapLibraryToRest runs again.
     */
    private fun setSong(songModel: SongModel, isSet: Boolean) {
        viewModelScope.launch {
            setSongInMyLibrary(songModel, isSet).let { response ->
                if (response.responseCode != 200) {
                    handleError(response.error?.detail, SNACKBAR_ERROR)
                }
            }
        }
    }

    /**
     * Same flow as setSong, for a book.
     */
    private fun setBook(bookModel: BookModel, isSet: Boolean) {
        viewModelScope.launch {
            setBookInMyLibrary(bookModel, isSet).let { response ->
                if (response.responseCode != 200) {
                    handleError(response.error?.detail, SNACKBAR_ERROR)
                }
            }
        }
    }

    /**
     * Same flow as setSong, for a collection.
     */
    private fun setCollection(collectionsModel: CollectionsModel, isSet: Boolean) {
        viewModelScope.launch {
            setCollectionInMyLibrary(collectionsModel, isSet).let { response ->
                if (response.responseCode != 200) {
                    handleError(response.error?.detail, SNACKBAR_ERROR)
                }
            }
        }
    }

    /**
     * loadingReport is set before the launch so the UI reflects it at once. It is cleared on both
     * outcomes.
     */
    private fun songIssue(songId: String, reportValue: String) {
        _state.update { it.copy(loadingReport = true) }
        viewModelScope.launch {
            reportSongIssue(songId, reportValue).let { response ->
                _state.update { it.copy(loadingReport = false) }
                // Success here is 201, unlike the 200 checked elsewhere. On success the dialog
                // closes and the text is cleared. On failure both are kept so the user can retry.
                if (response.responseCode != 201) {
                    handleError(response.error?.detail, REPORT_ERROR)
                } else {
                    _state.update { it.copy(showSomethingWrongDialog = false, reportValue = "") }
                }
            }
        }
    }

    /**
     * Most branches update the state synchronously and launch coroutines only for network or
     * storage work.
     */
    fun onEvent(events: BrowseEvents) {
        when(events) {
            is BrowseEvents.OnSongsRetry -> {
                viewModelScope.launch { initiateGetSongs() }
            }
            is BrowseEvents.OnBookRetry -> {
                viewModelScope.launch { initiateGetBooks() }
            }
            is BrowseEvents.OnCollectionRetry -> {
                viewModelScope.launch { initiateGetCollections() }
            }
            is BrowseEvents.OnTopicRetry -> {
                getGetTopicsList()
            }
            is BrowseEvents.OnAuthorRetry -> {
                getAuthorsList()
            }
            is BrowseEvents.OnSorted -> {
                // Sorts the currently selected page with the chosen item's key. A null
                // selectedPage is passed through as it is.
                viewModelScope.launch { runSort(_state.value.selectedPage, events.sortMenuItem.sortKey) }
            }
            is BrowseEvents.OnBrowseSwiped -> {
                _state.update {
                    it.copy(
                        selectedPage = events.page
                    )
                }
                // Pages 0 and 1 share the added, published and name sorts, page 2 uses the created
                // and name sorts, and any other page gets no menu. Example: swiping to page 3
                // empties menuSortList.
                val searchFilters: List<SortMenuItem> = when (events.page) {
                    0 -> {
                        listOf(
                            dateAddedNewest,
                            dateAddedOldest,
                            datePublishedNewest,
                            datePublishedOldest,
                            nameAtoZ,
                            nameAtoZReversed,
                        )
                    }

                    1 -> {
                        listOf(
                            dateAddedNewest,
                            dateAddedOldest,
                            datePublishedNewest,
                            datePublishedOldest,
                            nameAtoZ,
                            nameAtoZReversed,
                        )
                    }

                    2 -> {
                        listOf(
                            dateCreatedNewest,
                            dateCreatedOldest,
                            nameAtoZ,
                            nameAtoZReversed,
                        )
                    }

                    else -> {
                        emptyList()
                    }
                }
                _state.update { it.copy(menuSortList = searchFilters) }
                // The sheet marks the sort stored for this page only, so the last page's reading stops.
                sortListJob?.cancel()
                sortListJob = viewModelScope.launch { updateSetSortList(events.page, searchFilters) }

                // Pages 0 to 4 select only the songs, books, collections, all or authors chip
                // respectively. Any other page keeps the current chips.
                var updatedSearchTypes = _state.value.searchTypes
                when (events.page) {
                    0 -> {
                        updatedSearchTypes = updateSelectedChip(
                            searchTypeVariable = "songs",
                            searchTypes = updatedSearchTypes
                        )
                    }
                    1 -> {
                        updatedSearchTypes = updateSelectedChip(
                            searchTypeVariable = "books",
                            searchTypes = updatedSearchTypes
                        )
                    }
                    2 -> {
                        updatedSearchTypes = updateSelectedChip(
                            searchTypeVariable = "collections",
                            searchTypes = updatedSearchTypes
                        )
                    }
                    3 -> {
                        updatedSearchTypes = updateSelectedChip(
                            searchTypeVariable = "all",
                            searchTypes = updatedSearchTypes
                        )
                    }
                    4 -> {
                        updatedSearchTypes = updateSelectedChip(
                            searchTypeVariable = "authors",
                            searchTypes = updatedSearchTypes
                        )
                    }
                    else -> {
                    }
                }
                _state.update {
                    it.copy(
                        searchTypes = updatedSearchTypes
                    )
                }
                // Saved so that setLastUsedTab reopens this tab on the next launch.
                updateLastUsedTab(events.page)
                // The placeholder joins the titles of the selected chips. Example: selected titles
                // A and B give "Search A, B".
                val updatedSearchText = "Search " + _state.value.searchTypes.filter { it.selected }.joinToString(", ") { it.title }
                _state.update { it.copy(placeholder = updatedSearchText) }
            }
            is BrowseEvents.OnSongSetInMyLibrary -> {
                setSong(events.songModel, events.isSet)
            }
            is BrowseEvents.OnLoadMoreSongs -> {
                viewModelScope.launch {
                    songPaginator.loadNextItems(false)
                }
            }
            is BrowseEvents.OnBookSetInMyLibrary -> {
                setBook(events.bookModel, events.isSet)
            }
            is BrowseEvents.OnCollectionSetInMyLibrary -> {
                setCollection(events.collectionsModel, events.isSet)
            }

            is BrowseEvents.OnClearSnackBarError -> {
                _state.update {
                    it.copy(
                        snackBarErrorString = ""
                    )
                }
            }

            is BrowseEvents.OnSearch -> {
                // An empty query does nothing, so submitting with an empty box sends no request.
                if (_state.value.searchQuery.isNotEmpty()) {
                    getSearch()
                }
            }

            is BrowseEvents.OnClearSearchError -> {
                _state.update {
                    it.copy(
                        searchError = ""
                    )
                }
            }

            is BrowseEvents.OnResetSearchChips -> {
            }

            is BrowseEvents.OnToggleSearch -> {
                // toggle holds the value from before the flip, so the branch below follows the
                // newly opened or closed state. Opening loads recent songs and tags song usage as
                // search; closing sets it back to browse.
                val toggle = _state.value.searching
                _state.update {
                    it.copy(
                        searching = !toggle,
                    )
                }
                if (!toggle) {
                    fetchRecentSongs()
                    DataRepository.songUsageSource = "search"
                } else {
                    DataRepository.songUsageSource = "browse"
                }
            }

            is BrowseEvents.OnChipClicked -> {
                // Tapping all selects only all, and tapping any other chip flips it. After that,
                // all is turned off when any other chip is on and turned back on when none is.
                // Example: with all on, tapping books leaves books alone; tapping books again
                // turns all back on.
                val searchQuery = _state.value.searchQuery
                val currentState = _state.value
                val updatedSearchTypes = currentState.searchTypes.map { searchType ->
                    when {
                        events.searchType.variable == "all" -> {
                            searchType.copy(selected = searchType.variable == "all")
                        }
                        searchType.variable == events.searchType.variable -> {
                            searchType.copy(selected = !searchType.selected)
                        }
                        else -> searchType
                    }
                }
                val finalSearchTypes = if (updatedSearchTypes.any { it.variable != "all" && it.selected }) {
                    updatedSearchTypes.map { searchType ->
                        if (searchType.variable == "all") {
                            searchType.copy(selected = false)
                        } else {
                            searchType
                        }
                    }
                } else {
                    updatedSearchTypes.map { searchType ->
                        if (searchType.variable == "all") {
                            searchType.copy(selected = true)
                        } else {
                            searchType
                        }
                    }
                }
                _state.value = currentState.copy(searchTypes = finalSearchTypes)
                _state.update {
                    val updatedSearchText = "Search " + _state.value.searchTypes.filter { type -> type.selected }.joinToString(", ") { type -> type.title }
                    it.copy(placeholder = updatedSearchText)
                }
                // The search reruns only when a query exists, so the new filter applies to the
                // current text.
                if (searchQuery.isNotEmpty()) {
                    getSearch()
                }
            }

            is BrowseEvents.OnSearchQueryChange -> {
                _state.update {
                    it.copy(
                        searchQuery = events.query
                    )
                }
                // Each keystroke cancels the pending search and starts a new 500 ms wait, so only
                // the last change within half a second searches. A search is scheduled even for an
                // empty query.
                debounceJob?.cancel()
                debounceJob = viewModelScope.launch {
                    delay(500)
                    getSearch()
                }
                // An empty query brings back the recent songs and drops the earlier results.
                if (events.query.isNotEmpty()) {
                    _state.update {
                        it.copy(
                            showRecentSongs = false
                        )
                    }
                } else {
                    _state.update {
                        it.copy(
                            showRecentSongs = true
                        )
                    }
                    clearLists()
                }
            }

            is BrowseEvents.SetUnavailableSong -> {
                _state.update {
                    it.copy(
                        unavailableSong = events.songModel
                    )
                }
            }

            is BrowseEvents.OnToggleSomethingWrongDialog -> {
                // Only visibility flips, and the report text and error stay as they were.
                val toggle = _state.value.showSomethingWrongDialog
                _state.update {
                    it.copy(
                        showSomethingWrongDialog = !toggle
                    )
                }
            }

            is BrowseEvents.OnReportValueChanged -> {
                // Typing clears the previous report error.
                _state.update {
                    it.copy(
                        reportValue = events.value,
                        reportError = ""
                    )
                }
            }

            is BrowseEvents.OnReportIssue -> {
                // The event is ignored when no unavailable song is set. An empty report shows a
                // local error instead of calling the server, and the id is sent as a string.
                val unavailableSong = _state.value.unavailableSong
                if (unavailableSong != null) {
                    val unavailableSongId = unavailableSong.id
                    if (_state.value.reportValue.isNotEmpty()) {
                        songIssue(unavailableSongId.toString(), _state.value.reportValue)
                    } else {
                        _state.update { it.copy(reportError = "Please enter a report value") }
                    }
                }
            }

            is BrowseEvents.OnShowUnavailableSong -> {
                // Sheet visibility follows the event's flag directly, whether or not
                // unavailableSong is set.
                _state.update {
                    it.copy(
                        openUnavailableSongSheet = events.show
                    )
                }
            }
        }
    }
}
