package org.quadenor.stanza.presentation.songList

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.domain.PaginatorImpl
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.useCases.media.GetBookByBookId
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetMyLibrary
import org.quadenor.stanza.domain.useCases.media.GetSongBySongId
import org.quadenor.stanza.domain.useCases.media.GetSongs
import org.quadenor.stanza.domain.useCases.media.GetSongsByAuthorId
import org.quadenor.stanza.domain.useCases.media.GetSongsByBookId
import org.quadenor.stanza.domain.useCases.media.LoadPrintedCollection
import org.quadenor.stanza.domain.useCases.media.ReportSongIssue
import org.quadenor.stanza.domain.useCases.media.SetBookInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetCollectionInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongListInMyLibrary
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser
import org.quadenor.stanza.domain.useCases.utility.ConnectedMobileData
import org.quadenor.stanza.presentation.songList.util.SongListType
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem
import org.quadenor.stanza.presentation.utils.sort.dateAddedNewest
import org.quadenor.stanza.presentation.utils.sort.dateAddedOldest
import org.quadenor.stanza.presentation.utils.sort.datePublishedNewest
import org.quadenor.stanza.presentation.utils.sort.datePublishedOldest
import org.quadenor.stanza.presentation.utils.sort.default
import org.quadenor.stanza.presentation.utils.sort.nameAtoZ
import org.quadenor.stanza.presentation.utils.sort.nameAtoZReversed

/**
 * Shows one song list chosen by mediaType: "b" is a book, "a" an author, "t" a topic and "c" a
 * collection, with mediaId as that item's id (or the topic query for "t"). Any other mediaType
 * loads nothing. Author and topic lists are paged; book and collection lists arrive in one call.
 */
class SongListViewModel(
    private val getSongsByBookId: GetSongsByBookId,
    private val getSongBySongId: GetSongBySongId,
    private val getCollectionById: GetCollectionById,
    private val getSongsByTopic: GetSongs,
    private val getSongsByAuthorId: GetSongsByAuthorId,
    private val setSongInMyLibrary: SetSongInMyLibrary,
    private val getBookByBookId: GetBookByBookId,
    private val getMyLibrary: GetMyLibrary,
    private val getCurrentUser: GetCurrentUser,
    private val getAPIUser: GetAPIUser,
    private val setBookInMyLibrary: SetBookInMyLibrary,
    private val setCollectionInMyLibrary: SetCollectionInMyLibrary,
    private val setAllSongsInMyLibrary: SetSongListInMyLibrary,
    private val dataStoreRepository: DataStoreRepository,
    private val connectedMobileData: ConnectedMobileData,
    private val printCollection: LoadPrintedCollection,
    private val reportSongIssue: ReportSongIssue,
    private val mediaId: String,
    private val mediaType: String
)  : ViewModel() {

    private val SNACKBAR_ERROR = 1
    private val SOMETHING_WRONG_ERROR = 2
    private val COVER_WHOLE_SCREEN_ERROR = 3

    /**
     * These arguments are positional, so reordering or inserting parameters in SongListState
     * silently shifts every value below.
     */
    private val _state = MutableStateFlow(
        SongListState(
            emptyList(),
            emptyList(),
            false,
            "",
            "",
            "",
            SongListType.Book,
            null,
            emptyList(),
            false,
            0,
            false,
            null,
            null,
            false,
            false,
            null,
            false,
            true,
            mutableStateOf(false),
            mutableStateOf(false),
            false,
            null,
            true,
            mutableStateOf("1"),
            "1",
            "",
            false,
            false,
            "",
            "",
            false
        )
    )
    val state = _state.asStateFlow()

    private val resultChannel = Channel<Pair<SongListEvents, String>>()
    val channel = resultChannel.receiveAsFlow()

    private val invalidCredentialsChannel = Channel<String>()
    val invalidCredentials = invalidCredentialsChannel.receiveAsFlow()

    private val onPrintLoaded = Channel<String>()
    val onPrintLoadedChannel = onPrintLoaded.receiveAsFlow()

    private val onSortTypeChanged = Channel<String>()
    val onSortTypeChangedChannel = onSortTypeChanged.receiveAsFlow()

    /**
     * selectedAuthorId and selectedTopic are read by the paginators' requests, so they must be set
     * before loadNextItems. selectedSort stays "" until saveSort runs.
     */
    private var selectedAuthorId = ""
    private var selectedTopic = ""
    private var selectedSort = ""

    /**
     * Both paginators read and write the same _state.page, so an instance must drive only one of
     * them; mediaType fixes which. Each page is appended to songList and defaultSongList, so
     * search covers every page loaded so far. An empty page sets endReached.
     */
    private val songByAuthorPaginator = PaginatorImpl(
        onLoadUpdated = { isLoading -> _state.update { it.copy(isLoading = isLoading) } },
        onRequest = { nextPage ->
            getSongsByAuthorId(
                authorId = selectedAuthorId,
                userId = state.value.user?.id.toString(),
                sort = selectedSort,
                page = nextPage,
                limit = 20,
            )
        },
        nextPage = { _state.value.page + 1 },
        onError = {
            handleError(it?.localizedMessage, SNACKBAR_ERROR)
        },
        onSuccess = { songs, newKey ->
            _state.update { state ->
                state.copy(
                    songList = state.songList + songs,
                    defaultSongList = state.defaultSongList + songs,
                    page = newKey,
                    endReached = songs.isEmpty()
                )
            }
        },
    )

    private val songByTopicPaginator = PaginatorImpl(
        onLoadUpdated = { isLoading -> _state.update { it.copy(isLoading = isLoading) } },
        onRequest = { nextPage ->
            getSongsByTopic(
                userId = state.value.user?.id?.toString(),
                query = selectedTopic,
                sort = selectedSort,
                page = nextPage.toString(),
                limit = "20"
            )
        },
        nextPage = { _state.value.page + 1 },
        onError = {
            handleError(it?.localizedMessage, SNACKBAR_ERROR)
        },
        onSuccess = { songs, newKey ->
            _state.update { state ->
                state.copy(
                    songList = state.songList + songs,
                    defaultSongList = state.defaultSongList + songs,
                    page = newKey,
                    endReached = songs.isEmpty()
                )
            }
        }
    )

    /**
     * These collectors live as long as viewModelScope, so later preference or user changes flow
     * into state without reloading.
     */
    init {
        // Server type
        viewModelScope.launch {
            dataStoreRepository.readServerType().collect { serverType ->
                _state.update {
                    it.copy(serverType = serverType)
                }
            }
        }

        // Current user
        viewModelScope.launch {
            getCurrentUser().collect { user ->
                _state.update {
                    it.copy(
                        user = user
                    )
                }
                // The library is refetched on every non-null user emission; a null user leaves the
                // previous library in state.
                if (user != null) {
                    getLibrary()
                }
            }
        }

        // Mobile data preference
        viewModelScope.launch {
            dataStoreRepository.readUseMobileDataConf().collect { useMobileData ->
                _state.update {
                    it.copy(useMobileData = useMobileData)
                }
            }
        }

        // "Don't ask again" preference for mobile data
        viewModelScope.launch {
            dataStoreRepository.readDoNotAskAboutMobileData().collect { dontAskAboutMobileData ->
                _state.update {
                    it.copy(dontAskAboutMobileData = dontAskAboutMobileData)
                }
            }
        }
    }

    /**
     * Session and subscription errors are routed through [invalidCredentials];
     * everything else is shown according to [errorType].
     */
    private suspend fun handleError(message: String?, errorType: Int) {
        // Matches exact server message texts. Session failures send "signup" and a missing
        // subscription sends "products"; both return without touching state, so no error is shown
        // for them.
        when (message) {
            "Attach refresh token via bearer auth", "Refresh Token invalid" -> {
                invalidCredentialsChannel.send("signup")
                return
            }
            "subscription-required" -> {
                invalidCredentialsChannel.send("products")
                return
            }
        }
        // A null message still surfaces as a generic text.
        val errorMessage = message ?: "An unknown error occurred"
        // An errorType other than the three constants changes nothing.
        when (errorType) {
            SNACKBAR_ERROR -> _state.update { it.copy(error = errorMessage) }
            SOMETHING_WRONG_ERROR -> _state.update { it.copy(somethingWrongError = errorMessage) }
            COVER_WHOLE_SCREEN_ERROR -> _state.update { it.copy(coverError = errorMessage) }
        }
    }

    /**
     * Returns a sorted copy. sortedBy is stable, so equal dates or titles keep server order. Any
     * key not listed, including the initial "", returns the list as given.
     */
    private fun sortBookSongList(list: List<SongModel>, sort: String): List<SongModel> {
        return when (sort) {
            datePublishedNewest.sortKey -> list.sortedByDescending { it.datePublished }
            datePublishedOldest.sortKey -> list.sortedBy { it.datePublished }
            nameAtoZ.sortKey -> list.sortedBy { it.title }
            nameAtoZReversed.sortKey -> list.sortedByDescending { it.title }
            else -> list
        }
    }

    /**
     * Reflects the list passed in, so during search it reports an empty filtered result, not an
     * empty source.
     */
    fun checkAndSetEmptyList(list: List<SongModel>) {
        _state.update {
            it.copy(
                isEmpty = list.isEmpty()
            )
        }
    }

    fun getLibrary() {
        viewModelScope.launch {
            val library = getMyLibrary()
            _state.update {
                it.copy(
                    library = library
                )
            }
        }
    }

    fun onEvent(events: SongListEvents) {
        when(events) {
            is SongListEvents.OnInitiateLoad -> {
                // Clears any previous full-screen error so a retry hides it while loading.
                _state.update {
                    it.copy(
                        coverError = "",
                    )
                }
                viewModelScope.launch {
                    when (mediaType) {
                        "b" -> {
                            val bookModel = getBookByBookId(mediaId)
                            // Only books are sorted here; collection songs keep the order returned
                            // by getCollectionById.
                            val songs = sortBookSongList(getSongsByBookId(mediaId), selectedSort)
                            _state.update {
                                it.copy(
                                    songListType = SongListType.Book,
                                    bookModel = bookModel,
                                    songList = songs,
                                    defaultSongList = songs
                                )
                            }
                            checkAndSetEmptyList(list = songs)
                            setSortMenu(type = SongListType.Book, sortKey = selectedSort)
                        }
                        "a" -> {
                            selectedAuthorId = mediaId
                            songByAuthorPaginator.loadNextItems()
                        }
                        "t" -> {
                            selectedTopic = mediaId
                            songByTopicPaginator.loadNextItems()
                        }
                        "c" -> {
                            val collection = getCollectionById(mediaId)
                            // A missing collection shows as an empty list rather than an error.
                            val songs = collection?.songs ?: emptyList()
                            _state.update {
                                it.copy(
                                    songListType = SongListType.Collection,
                                    collectionModelAndSongModel = collection,
                                    songList = songs,
                                    defaultSongList = songs
                                )
                            }
                            checkAndSetEmptyList(list = songs)
                            setSortMenu(type = SongListType.Collection, sortKey = selectedSort)
                        }
                    }
                }
            }
            is SongListEvents.OnSongSetInMyLibrary -> {
                val songModel = events.songModel
                val set = events.isSet
                viewModelScope.launch {
                    setSongInMyLibrary(songModel, set)
                }
            }
            is SongListEvents.OnClearError -> {
                _state.update { state ->
                    state.copy(
                        error = ""
                    )
                }
            }
            is SongListEvents.OnLoadMoreSongs -> {
                // Book and collection lists are complete after the first load, so only author and
                // topic lists page further.
                viewModelScope.launch {
                    when (mediaType) {
                        "a" -> {
                            songByAuthorPaginator.loadNextItems()
                        }
                        "t" -> {
                            songByTopicPaginator.loadNextItems()
                        }
                    }
                }
            }
            is SongListEvents.CollectionSettings -> {
                // The event is paired with its route so the collector can tell which navigation
                // was requested.
                val collectionRoute = "collection_settings/$mediaId"
                val navigation = Pair(SongListEvents.CollectionSettings, collectionRoute)
                viewModelScope.launch {
                    resultChannel.send(navigation)
                }
            }
            is SongListEvents.EditCollection -> {
                val collectionRoute = "edit_collection/$mediaId"
                val navigation = Pair(SongListEvents.EditCollection, collectionRoute)
                viewModelScope.launch {
                    resultChannel.send(navigation)
                }
            }
            is SongListEvents.AddSongs -> {
                val collectionRoute = "add_songs_collection/$mediaId"
                val navigation = Pair(SongListEvents.AddSongs, collectionRoute)
                viewModelScope.launch {
                    resultChannel.send(navigation)
                }
            }
            is SongListEvents.OnToggleFavorite -> {
                when (_state.value.songListType) {
                    SongListType.Book -> {
                        // Updates the screen before persisting. Only signed-in users have the
                        // change written to the library; otherwise it stays on screen only.
                        _state.value.bookModel?.let { book ->
                            val favorite = !book.favorite
                            val bookModel =  state.value.bookModel?.copy(
                                favorite = favorite
                            )
                            _state.update {
                                it.copy(
                                    bookModel = bookModel
                                )
                            }
                            viewModelScope.launch {
                                if (_state.value.user != null) {
                                    // Receives both the unchanged book and the toggled copy.
                                    setBookInMyLibrary(book, favorite, bookModel)
                                }
                            }
                        }
                    }
                    SongListType.Collection -> {
                        // Built from the values before the toggle, so collectionModel.favorite
                        // holds the old value; the new one is passed separately.
                        _state.value.collectionModelAndSongModel?.let { collection ->
                            val collectionModel = CollectionsModel(
                                cover = collection.cover,
                                createdAt = collection.createdAt,
                                id = collection.id,
                                owner = collection.owner,
                                ownerId = collection.ownerId,
                                songCount = collection.songCount,
                                title = collection.title,
                                updatedAt = collection.updatedAt,
                                visibility = collection.visibility,
                                favorite = collection.favorite,
                                deletedAt = collection.deletedAt
                            )
                            val favorite = !collection.favorite
                            val collectionModelAndSong = state.value.collectionModelAndSongModel?.copy(
                                favorite = favorite
                            )
                            _state.update {
                                it.copy(
                                    collectionModelAndSongModel = collectionModelAndSong
                                )
                            }
                            viewModelScope.launch {
                                if (_state.value.user != null) {
                                    setCollectionInMyLibrary(collectionModel, favorite, collectionModelAndSong)
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
            is SongListEvents.SaveAllSongs -> {
                // Only an active network with a cellular transport counts as mobile data. No
                // active network, or no capabilities for it, falls through to saving directly.
                val connectivityManager =
                    connectedMobileData.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network: Network? = connectivityManager.activeNetwork
                var isDataConnected = false
                if (network != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities != null) {
                        isDataConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    }
                }
                val allSongsSaved = _state.value.allSongsSaved
                val dontAskAboutMobileData = _state.value.dontAskAboutMobileData
                val useMobileData = _state.value.useMobileData
                if (isDataConnected) {
                    // dontAskAboutMobileData == false treats null (not yet read) like "don't ask",
                    // and useMobileData == true treats null as not allowed. So with neither
                    // preference loaded, cellular saving shows the wifi error.
                    if (!allSongsSaved && dontAskAboutMobileData == false) {
                        _state.update {
                            it.copy(
                                showMobileDataConfDialog = true
                            )
                        }
                    } else if (useMobileData == true) {
                        setSongListInMyLibrary()
                    } else {
                        _state.update {
                            it.copy(
                                error = "Connect to wifi to save songs to My Library"
                            )
                        }
                    }
                } else {
                    setSongListInMyLibrary()
                }

            }
            is SongListEvents.OnToggleMobileDataConfDialog -> {
                // Reads the current value outside update, so rapid double toggles can both see the
                // same starting value.
                val showMobileDataConfDialog = _state.value.showMobileDataConfDialog
                _state.update {
                    it.copy(
                        showMobileDataConfDialog = !showMobileDataConfDialog
                    )
                }
            }
            is SongListEvents.OnDownloadConfConfirm -> {
                // Saving starts at once; the dialog closes only after the preference is written.
                setSongListInMyLibrary()
                viewModelScope.launch {
                    setUseMobileDataConf(true)
                }
            }
            is SongListEvents.OnDownloadConfCancel -> {
                // Declining stores the preference and closes the dialog, saving nothing.
                viewModelScope.launch {
                    setUseMobileDataConf(false)
                }
            }
            is SongListEvents.OnToggleMobileDataConfDontAskAgain -> {
                val dontAskAboutMobileData = _state.value.dontAskAboutMobileData
                // While the preference is still null the toggle does nothing. After saving, the
                // new value reaches state through the collector started in init.
                dontAskAboutMobileData?.let {
                    viewModelScope.launch {
                        setDoNotAskAboutMobileData(!it)
                    }
                }
            }
            is SongListEvents.OnSetBottomBarVisible -> {
                _state.update {
                    it.copy(
                        bottomBarVisible = events.visible
                    )
                }
            }
            is SongListEvents.OnSort -> {
                // The current songList is not re-sorted here; the new key is persisted and
                // announced on onSortTypeChangedChannel.
                val sortMenuItem = events.sortMenuItem
                val songListType = state.value.songListType
                viewModelScope.launch {
                    saveSort(songListType, sortMenuItem)
                }
            }
            is SongListEvents.OnTogglePrintCollectionSheet -> {
                // A fresh mutableStateOf holder is created each time, so the copied state differs
                // from the old one and the StateFlow emits.
                _state.update {
                    it.copy(
                        printCollectionSheetOpen = mutableStateOf(!(_state.value.printCollectionSheetOpen.value as Boolean))
                    )
                }
            }
            is SongListEvents.OnSetUnavailableSong -> {
                _state.update {
                    it.copy(
                        songModel = events.songModel
                    )
                }
            }
            is SongListEvents.OnPrintClicked -> {
                // With no collection loaded these become "null" and "null.pdf". A non-numeric
                // currentPrint becomes song order 0.
                val collectionId = _state.value.collectionModelAndSongModel?.id.toString()
                val title = _state.value.collectionModelAndSongModel?.title.toString() + ".pdf"
                val songOrder = _state.value.currentPrint.value.toIntOrNull() ?: 0
                // Set before launching so the loading indicator appears immediately;
                // getPrintedCollection clears it.
                _state.update {
                    it.copy(
                        printLoading = mutableStateOf(true)
                    )
                }
                viewModelScope.launch {
                    getPrintedCollection(collectionId, title, songOrder)
                }
            }
            is SongListEvents.OnSearchChanged -> {
                // Filtering always starts from defaultSongList, so clearing the query restores the
                // full list in its loaded order. Matches are case-insensitive on title, first line
                // or "first last" author name; for example "ann sm" matches an author Ann Smith.
                val query = events.songQuery
                var queryList =
                    if (query.isEmpty()) {
                        _state.value.defaultSongList
                    } else {
                        _state.value.defaultSongList.filter { song ->
                            song.title.contains(query, ignoreCase = true) ||
                                    song.firstLine.contains(query, ignoreCase = true) ||
                                    song.authorModels.any { author ->
                                        "${author.firstName} ${author.lastName}".contains(
                                            query,
                                            ignoreCase = true
                                        )
                                    }
                        }
                    }
                checkAndSetEmptyList(list = queryList)
                _state.update {
                    it.copy(
                        songList = queryList,
                        searchText = query
                    )
                }
            }
            is SongListEvents.OnSetSearching -> {
                _state.update {
                    it.copy(
                        isSearching = events.focused
                    )
                }
            }
            is SongListEvents.OnShowSomethingWrongDialog -> {
                _state.update {
                    it.copy(
                        showSomethingWrongDialog = events.show
                    )
                }
            }
            is SongListEvents.OnReportValueChanged -> {
                _state.update {
                    it.copy(
                        reportValue = events.value
                    )
                }
            }
            is SongListEvents.OnSubmitReport -> {
                val reportValueNullString = "Notes cannot be empty"
                // Only an exactly empty string is rejected here.
                if (_state.value.reportValue.isEmpty()) {
                    _state.update {
                        it.copy(
                            somethingWrongError = reportValueNullString
                        )
                    }
                } else {
                    // Captured before launching so edits made during submission do not change what
                    // is sent.
                    val reportValue = _state.value.reportValue
                    _state.update {
                        it.copy(
                            reportLoading = true
                        )
                    }
                    viewModelScope.launch {
                        reportIssue(reportValue)
                    }
                }
            }
            is SongListEvents.OnShowUnavailableSongSheet -> {
                _state.update {
                    it.copy(
                        showUnavailableSongSheet = events.show
                    )
                }
            }
        }
    }

    private suspend fun setUseMobileDataConf(useMobileData: Boolean) {
        dataStoreRepository.saveUseMobileDataConf(useMobileData)
        _state.update {
            it.copy(
                showMobileDataConfDialog = false
            )
        }
    }

    private suspend fun setDoNotAskAboutMobileData(dontAsk: Boolean) {
        dataStoreRepository.saveDoNotAskAboutMobileData(dontAsk)
    }

    /**
     * selectedSort is set first so later book loads use it. The menu is updated before the key is
     * sent. Sending on this channel suspends until a collector takes it.
     */
    private suspend fun saveSort(songListType: SongListType, sortMenuItem: SortMenuItem) {
        selectedSort = sortMenuItem.sortKey
        dataStoreRepository.saveSort(songListType, sortMenuItem.sortKey)
        setSortMenu(type = songListType, sortKey = sortMenuItem.sortKey)
        onSortTypeChanged.send(sortMenuItem.sortKey)
    }

    private suspend fun getPrintedCollection(collectionId: String, title: String, songOrder: Int) {
        // The loading flag is cleared before the result is sent, so the screen is out of its
        // loading state when it handles the file.
        val printedFile = printCollection(collectionId, title, songOrder)
        _state.update {
            it.copy(
                printLoading = mutableStateOf(false)
            )
        }
        onPrintLoaded.send(printedFile)
    }

    private suspend fun reportIssue(reportValue: String) {
        reportSongIssue(reportValue)
        _state.update {
            it.copy(
                reportLoading = false
            )
        }
    }

    /**
     * Saves defaultSongList, not the search-filtered songList. For author and topic lists this
     * means only the pages loaded so far. allSongsSaved then stops the mobile-data dialog from
     * appearing again.
     */
    fun setSongListInMyLibrary() {
        viewModelScope.launch {
            setAllSongsInMyLibrary(_state.value.defaultSongList)
            _state.update { state ->
                state.copy(
                    allSongsSaved = true
                )
            }
        }
    }

    /**
     * Book menus have no date-added options, and Topic and Library menus have no default option.
     * Any other list type gets an empty menu.
     */
    fun setSortMenu(type: SongListType, sortKey: String) {
        var list = when (type) {
            SongListType.Book -> {
                listOf(
                    default,
                    datePublishedNewest,
                    datePublishedOldest,
                    nameAtoZ,
                    nameAtoZReversed
                )
            }
            SongListType.Collection -> {
                listOf(
                    default,
                    dateAddedNewest,
                    dateAddedOldest,
                    datePublishedNewest,
                    datePublishedOldest,
                    nameAtoZ,
                    nameAtoZReversed
                )
            }
            SongListType.Author -> {
                listOf(
                    default,
                    dateAddedNewest,
                    dateAddedOldest,
                    datePublishedNewest,
                    datePublishedOldest,
                    nameAtoZ,
                    nameAtoZReversed
                )
            }
            SongListType.Topic -> {
                listOf(
                    dateAddedNewest,
                    dateAddedOldest,
                    datePublishedNewest,
                    datePublishedOldest,
                    nameAtoZ,
                    nameAtoZReversed
                )
            }
            SongListType.Library -> {
                listOf(
                    dateAddedNewest,
                    dateAddedOldest,
                    datePublishedNewest,
                    datePublishedOldest,
                    nameAtoZ,
                    nameAtoZReversed
                )
            }
            else -> emptyList()
        }
        // Every item is copied so a previous selection is cleared. Exactly one item is marked when
        // sortKey is in the list, none otherwise.
        list = list.map { menuItem ->
            if (menuItem.sortKey == sortKey) menuItem.copy(selected = true)
            else menuItem.copy(selected = false)
        }
        _state.update {
            it.copy(
                sortList = list
            )
        }
    }
}
