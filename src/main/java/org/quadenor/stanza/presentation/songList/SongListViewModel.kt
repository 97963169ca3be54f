/*
 * Drives a song list screen for one media id and type (book, author, topic, collection, or a song
 * with its arrangements) and keeps all of its UI state in one StateFlow of SongListState. The
 * screen sends SongListEvents to onEvent. OnInitiateLoad reads the stored sort key for the list's
 * kind and fetches songs through the use cases, with author and topic lists paging through two
 * paginators. It then fills songList and defaultSongList, builds the sort menu, and marks
 * favorites from the user's library. defaultSongList holds everything loaded, while songList is
 * what the screen shows after any search filter. One-off results leave through four channels:
 * navigation routes, session or subscription redirects, a printed PDF file, and a changed sort
 * key.
 */
package org.quadenor.stanza.presentation.songList

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.io.File
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.domain.PaginatorImpl
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.MyLibraryModel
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
import org.quadenor.stanza.presentation.utils.DataRepository
import org.quadenor.stanza.presentation.songList.util.SongListType
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.dateAddedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedNewest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.datePublishedOldest
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.default_ as default
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZ
import org.quadenor.stanza.presentation.utils.sort.SortMenuItemKt.nameAtoZReversed

/**
 * mediaId and mediaType are fixed for the life of the instance. Every load, paging call and
 * navigation route is built from them, so showing another list needs a new instance.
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
    internal val getAPIUser: GetAPIUser,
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

    // Built by the DI component with the route's id and media type (book, author, topic, collection, arrangement).
    interface Factory {
        fun create(songListId: String, songListTypeString: String): SongListViewModel
    }

    /**
     * Codes passed to handleError to choose which state field receives the message: 1 is the
     * snackbar, 2 is the report dialog error, and 3 is the whole-screen error. Any other value
     * sets nothing.
     */
    private val SNACKBAR_ERROR = 1
    private val SOMETHING_WRONG_ERROR = 2
    internal val COVER_WHOLE_SCREEN_ERROR = 3

    /**
     * The initial SongListState is built from positional arguments, so their order must match the
     * SongListState constructor exactly. Inserting a field there without changing this list shifts
     * every later value into the wrong property.
     */
    internal val _state = MutableStateFlow(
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
            false,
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
    /**
     * The screen only reads this; every change goes through _state.update, so concurrent
     * coroutines apply their copies atomically.
     */
    val state = _state.asStateFlow()

    /**
     * Carries navigation as an event paired with its route string. A Channel delivers each value
     * once to one collector, so a route is not replayed after recomposition the way a state field
     * would be.
     */
    private val resultChannel = Channel<Pair<SongListEvents, String>>()
    val channel = resultChannel.receiveAsFlow()

    /**
     * Receives "signup" when the session token is rejected and "products" when a subscription is
     * required. The sending coroutine suspends until the screen collects the value.
     */
    private val invalidCredentialsChannel = Channel<String>()
    val invalidCredentials = invalidCredentialsChannel.receiveAsFlow()

    /**
     * Delivers the PDF built by getPrintedCollection to the screen, which opens or shares it.
     */
    private val onPrintLoaded = Channel<File>()
    val onPrintLoadedChannel = onPrintLoaded.receiveAsFlow()

    /**
     * Sends the newly chosen sort key after saveSort has stored it.
     */
    private val onSortTypeChanged = Channel<String>()
    val onSortTypeChangedChannel = onSortTypeChanged.receiveAsFlow()

    /**
     * The paginators' onRequest lambdas read these at request time rather than when they are
     * created. OnInitiateLoad must therefore set selectedAuthorId or selectedTopic, and
     * selectedSort, before calling loadNextItems.
     */
    private var selectedAuthorId = ""
    private var selectedTopic = ""
    private var selectedSort = ""

    /**
     * Pages songs by author in steps of 20. songListPage acts as an offset: getNextKey returns the
     * current songListPage plus 20, and onSuccess stores the key it receives, or 0 when that key
     * is null. With refresh true the old lists are dropped before appending; otherwise the new
     * page is appended. An empty page sets endReached. Request errors show as a snackbar through
     * handleError.
     */
    private val songByAuthorPaginator = PaginatorImpl<Int, SongModel>(
        onLoadUpdated = { isLoading -> _state.update { it.copy(loadingMoreSongs = isLoading) } },
        onRequest = {
            getSongsByAuthorId(selectedAuthorId, _state.value.songListPage, 20, selectedSort)
        },
        getNextKey = { _state.value.songListPage + 20 },
        onError = {
            handleError(it.error?.detail, SNACKBAR_ERROR)
        },
        onSuccess = { songs: List<SongModel>, newKey, refresh ->
            _state.update { state ->
                state.copy(
                    // A refresh starts the list again from its first page
                    songList = (if (refresh) emptyList() else state.songList) + songs,
                    defaultSongList = (if (refresh) emptyList() else state.defaultSongList) + songs,
                    songListPage = newKey ?: 0,
                    endReached = songs.isEmpty()
                )
            }
        },
    )

    /**
     * Same paging as the author paginator, but requests songs for selectedTopic. Both paginators
     * write the same state fields, and only the one matching mediaType is ever called.
     */
    private val songByTopicPaginator = PaginatorImpl<Int, SongModel>(
        onLoadUpdated = { isLoading -> _state.update { it.copy(loadingMoreSongs = isLoading) } },
        onRequest = {
            getSongsByTopic(selectedTopic, _state.value.songListPage, 20, selectedSort)
        },
        getNextKey = { _state.value.songListPage + 20 },
        onError = {
            handleError(it.error?.detail, SNACKBAR_ERROR)
        },
        onSuccess = { songs: List<SongModel>, newKey, refresh ->
            _state.update { state ->
                state.copy(
                    // A refresh starts the list again from its first page
                    songList = (if (refresh) emptyList() else state.songList) + songs,
                    defaultSongList = (if (refresh) emptyList() else state.defaultSongList) + songs,
                    songListPage = newKey ?: 0,
                    endReached = songs.isEmpty()
                )
            }
        }
    )

    /**
     * The four collectors below run in viewModelScope until the ViewModel is cleared. Each new
     * emission overwrites its state field, so preference changes made elsewhere reach this screen
     * while it is open.
     */
    init {
        // Server type
        viewModelScope.launch {
            // Mirrors the staging-server preference into state.
            dataStoreRepository.getBoolean(dataStoreRepository.useStagingServerKey).collect { serverType ->
                _state.update {
                    it.copy(stagingServer = serverType)
                }
            }
        }

        // Current user
        viewModelScope.launch {
            // Every emitted user, null included, is stored as owner.
            getCurrentUser().collect { user ->
                _state.update {
                    it.copy(
                        owner = user
                    )
                }
                // The library is fetched only for a signed-in user, so favorites and allSongsSaved
                // are refreshed each time a user appears or changes.
                if (user != null) {
                    getLibrary()
                }
            }
        }

        // Mobile data preference
        viewModelScope.launch {
            // useMobileData and dontAskAboutMobileData are nullable in state. The SaveAllSongs
            // branch compares them to true and false explicitly, so null counts as neither.
            dataStoreRepository.getBoolean(dataStoreRepository.useMobileDataKey).collect { useMobileData ->
                _state.update {
                    it.copy(useMobileData = useMobileData)
                }
            }
        }

        // "Don't ask again" preference for mobile data
        viewModelScope.launch {
            dataStoreRepository.getBoolean(dataStoreRepository.doNotAskAboutMobileDataKey).collect { dontAskAboutMobileData ->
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
    internal suspend fun handleError(message: String?, errorType: Int) {
        // Session and subscription messages are matched by exact text and return before any state
        // field is touched. For example, "Refresh Token invalid" sends "signup", and
        // "subscription-required" sends "products".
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
        // A null detail, as sent by the arrangement branch when the song is missing, still shows a
        // generic message instead of an empty one.
        val errorMessage = message ?: "An unknown error occurred"
        when (errorType) {
            SNACKBAR_ERROR -> _state.update { it.copy(snackBarError = errorMessage) }
            SOMETHING_WRONG_ERROR -> _state.update { it.copy(somethingWrongError = errorMessage) }
            COVER_WHOLE_SCREEN_ERROR -> _state.update { it.copy(coverWholeScreenError = errorMessage) }
        }
    }

    /**
     * Book songs are sorted on the device, because getSongsByBookId takes no sort argument. For
     * example, the nameAtoZ key orders titles "Be Thou", "Abide", "Come" as "Abide", "Be Thou",
     * "Come".
     */
    private fun sortBookSongList(list: List<SongModel>, sort: String): List<SongModel> {
        return when (sort) {
            datePublishedNewest.sortKey -> list.sortedByDescending { it.yearPublished }
            datePublishedOldest.sortKey -> list.sortedBy { it.yearPublished }
            nameAtoZ.sortKey -> list.sortedBy { it.title }
            // Any other key, such as the default item's key or an empty string, keeps the server's
            // order.
            nameAtoZReversed.sortKey -> list.sortedByDescending { it.title }
            else -> list
        }
    }

    /**
     * Sets the emptyList flag from the list actually shown. Loads and search both call this, so a
     * search with no hits also shows the empty view.
     */
    fun checkAndSetEmptyList(list: List<SongModel>) {
        _state.update {
            it.copy(
                emptyList = list.isEmpty()
            )
        }
    }

    /**
     * Reads only the first emission of the library. If the data is not a MyLibraryModel, for
     * example after a failed request, nothing changes.
     */
    fun getLibrary() {
        viewModelScope.launch {
            // The library marks the shown book, collection and songs as favorites.
            val library = getMyLibrary().first().data as? MyLibraryModel ?: return@launch
            // Favorites are matched by id against the library. allSongsSaved is true only when at
            // least one song has a pdfKey and every such song is in the library. For example, with
            // three songs, one without a PDF and the other two saved, the value is true; with no
            // PDFs at all it is false.
            _state.update {
                it.copy(
                    bookModel = it.bookModel?.let { b -> b.copy(favorite = library.books.any { l -> l.id == b.id }) },
                    collectionModelAndSongModel = it.collectionModelAndSongModel?.let { c -> c.copy(favorite = library.collections.any { l -> l.id == c.id }) },
                    songList = it.songList.map { s -> s.copy(favorite = library.songs.any { l -> l.id == s.id }) },
                    defaultSongList = it.defaultSongList.map { s -> s.copy(favorite = library.songs.any { l -> l.id == s.id }) },
                    allSongsSaved = it.defaultSongList.filter { s -> s.pdfKey != "" }.let { saveable -> saveable.isNotEmpty() && saveable.all { s -> library.songs.any { l -> l.id == s.id } } }
                )
            }
        }
    }

    /**
     * Entry point for every screen action. Many branches only update state synchronously, while
     * loads, saves and sends run in viewModelScope.
     */
    fun onEvent(events: SongListEvents) {
        when(events) {
            is SongListEvents.OnInitiateLoad -> {
                // Clears the whole-screen error first, so a retry hides the previous failure while
                // loading.
                _state.update {
                    it.copy(
                        coverWholeScreenError = "",
                    )
                }
                viewModelScope.launch {
                    // The stored key for the list's kind is read once per load. Topic and author
                    // lists default to "dateAdded desc"; the others default to an empty string,
                    // which sortBookSongList treats as server order.
                    selectedSort = dataStoreRepository.getString(sortKeyOf(typeOf(mediaType)), if (mediaType in listOf("topic", "author")) "dateAdded desc" else "").first()
                    // An unknown mediaType matches no branch and loads nothing, but getLibrary
                    // below still runs.
                    when (mediaType) {
                        "book" -> {
                            // A failed book lookup leaves bookModel null and the title empty, but
                            // the songs still load.
                            val bookModel = getBookByBookId(mediaId).data as BookModel?
                            val response = getSongsByBookId(mediaId)
                            // handleError returns Unit, so this shows the whole-screen error and
                            // leaves the coroutine, which also skips getLibrary.
                            if (response.responseCode != 200) return@launch handleError(response.error?.detail, COVER_WHOLE_SCREEN_ERROR)
                            // The same sorted list goes into both songList and defaultSongList, so
                            // clearing a search restores this order.
                            @Suppress("UNCHECKED_CAST") val songs = sortBookSongList(response.data as List<SongModel>, selectedSort)
                            _state.update {
                                it.copy(
                                    songListType = SongListType.Book,
                                    songListTitle = bookModel?.title ?: "",
                                    bookModel = bookModel,
                                    songList = songs,
                                    defaultSongList = songs
                                )
                            }
                            checkAndSetEmptyList(list = songs)
                            setSortMenu(type = SongListType.Book, sortKey = selectedSort)
                        }
                        "author" -> {
                            // Each load, a return to the list too, starts again from the first page, unless a
                            // next page is still loading: the list is kept, so that page is not added twice.
                            if (_state.value.loadingMoreSongs) return@launch
                            // Set before loading, because the paginator's onRequest reads
                            // selectedAuthorId when it runs.
                            selectedAuthorId = mediaId
                            // Falls back to the raw id when the shared author name is empty.
                            // songListPage is reset to 0 so the refresh requests the first page.
                            _state.update { it.copy(songListType = SongListType.Author, songListTitle = DataRepository.authorNameForSongList.ifEmpty { mediaId }, songListPage = 0) }
                            setSortMenu(type = SongListType.Author, sortKey = selectedSort)
                            // true marks a refresh: onSuccess replaces both lists instead of
                            // appending.
                            songByAuthorPaginator.loadNextItems(true)
                        }
                        "topic" -> {
                            // Same guard and page reset as the author branch, for the topic
                            // paginator.
                            if (_state.value.loadingMoreSongs) return@launch
                            selectedTopic = mediaId
                            _state.update { it.copy(songListType = SongListType.Topic, songListTitle = mediaId, songListPage = 0) }
                            setSortMenu(type = SongListType.Topic, sortKey = selectedSort)
                            songByTopicPaginator.loadNextItems(true)
                        }
                        "collection" -> {
                            // Collections are sorted by the server from selectedSort, unlike
                            // books, which are sorted locally.
                            val response = getCollectionById(mediaId, selectedSort)
                            if (response.responseCode != 200) return@launch handleError(response.error?.detail, COVER_WHOLE_SCREEN_ERROR)
                            val collection = response.data as CollectionAndSongsModel?
                            // The cached user may not have reached state yet, so it is read here
                            val user = getCurrentUser().first()
                            val songs = collection?.songs ?: emptyList()
                            // A null collection gives an empty list and title, and always the
                            // non-owned type.
                            _state.update {
                                it.copy(
                                    // The owner's own collection gets the add-songs, edit and settings actions.
                                    songListType = if (collection != null && collection.owner.id == user?.id) SongListType.Collection_Owned else SongListType.Collection,
                                    songListTitle = collection?.title ?: "",
                                    collectionModelAndSongModel = collection,
                                    songList = songs,
                                    defaultSongList = songs
                                )
                            }
                            checkAndSetEmptyList(list = songs)
                            // Owned collections use the Collection menu too, since setSortMenu has
                            // no branch for Collection_Owned and would otherwise give an empty
                            // menu.
                            setSortMenu(type = SongListType.Collection, sortKey = selectedSort)
                        }
                        "arrangement" -> {
                            // The song and its arrangements
                            val song = getSongBySongId(mediaId).data as SongModel? ?: return@launch handleError(null, COVER_WHOLE_SCREEN_ERROR)
                            // The requested song comes first, followed by its arrangements; this
                            // list is never sorted.
                            val songs = listOf(song) + song.arrangements
                            _state.update { it.copy(songListType = SongListType.Arrangement, songListTitle = song.title, songList = songs, defaultSongList = songs) }
                            checkAndSetEmptyList(list = songs)
                        }
                    }
                    // Runs after every successful branch, so favorites and allSongsSaved reflect
                    // the list just loaded.
                    getLibrary()
                }
            }
            is SongListEvents.OnSongSetInMyLibrary -> {
                // Only the library is written here; the song's favorite flag in state is updated
                // by the next getLibrary call.
                val songModel = events.songModel
                val set = events.isSet
                viewModelScope.launch {
                    setSongInMyLibrary(songModel, set)
                }
            }
            is SongListEvents.OnClearError -> {
                // Only the snackbar error is cleared; the whole-screen and report errors keep
                // their values.
                _state.update { state ->
                    state.copy(
                        snackBarError = ""
                    )
                }
            }
            is SongListEvents.OnLoadMoreSongs -> {
                // Only author and topic lists page. For the other types, OnLoadMoreSongs does
                // nothing.
                viewModelScope.launch {
                    when (mediaType) {
                        "author" -> {
                            songByAuthorPaginator.loadNextItems(false)
                        }
                        "topic" -> {
                            songByTopicPaginator.loadNextItems(false)
                        }
                    }
                }
            }
            is SongListEvents.CollectionSettings -> {
                // The three collection actions send a route built from mediaId; the screen
                // collects channel and navigates to it.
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
                // The flag is flipped in state right away, and the library is written only for a
                // signed-in owner. Collection_Owned and the other types fall to else and change
                // nothing.
                when (_state.value.songListType) {
                    SongListType.Book -> {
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
                                // owner is read when the coroutine runs, not when the event
                                // arrived.
                                if (_state.value.owner != null) {
                                    setBookInMyLibrary(book, favorite)
                                }
                            }
                        }
                    }
                    SongListType.Collection -> {
                        // The library use case takes a CollectionsModel, so one is built from the
                        // loaded collection. Its favorite field still holds the old value, while
                        // the new value is passed separately.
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
                                if (_state.value.owner != null) {
                                    setCollectionInMyLibrary(collectionModel, favorite)
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
            is SongListEvents.SaveAllSongs -> {
                // Decides whether saving all songs would use mobile data, using the active network
                // of the platform's ConnectivityManager.
                val connectivityManager =
                    connectedMobileData.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network: Network? = connectivityManager.activeNetwork
                var isDataConnected = false
                if (network != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities != null) {
                        // isDataConnected stays false with no active network or no capabilities,
                        // so saving then proceeds as if on wifi.
                        isDataConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    }
                }
                val allSongsSaved = _state.value.allSongsSaved
                val dontAskAboutMobileData = _state.value.dontAskAboutMobileData
                val useMobileData = _state.value.useMobileData
                // On cellular, if not everything is saved and the user has not opted out of the
                // question, the dialog is shown. Otherwise saving runs only when useMobileData is
                // true. For example, allSongsSaved true and useMobileData true toggles straight
                // away, which removes the songs.
                if (isDataConnected) {
                    // A null dontAskAboutMobileData is not equal to false, so the dialog is
                    // skipped and the useMobileData check decides.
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
                                snackBarError = "Connect to wifi to save songs to My Library"
                            )
                        }
                    }
                } else {
                    // Non-cellular networks, and no network at all, save without asking.
                    setSongListInMyLibrary()
                }

            }
            is SongListEvents.OnToggleMobileDataConfDialog -> {
                // Flips the dialog flag based on its current value.
                val showMobileDataConfDialog = _state.value.showMobileDataConfDialog
                _state.update {
                    it.copy(
                        showMobileDataConfDialog = !showMobileDataConfDialog
                    )
                }
            }
            is SongListEvents.OnDownloadConfConfirm -> {
                // Confirming saves now and stores permission to use mobile data, which also closes
                // the dialog through setUseMobileDataConf.
                setSongListInMyLibrary()
                viewModelScope.launch {
                    setUseMobileDataConf(true)
                }
            }
            is SongListEvents.OnDownloadConfCancel -> {
                // Cancelling stores false, so later saves on cellular show the wifi snackbar
                // instead of saving.
                viewModelScope.launch {
                    setUseMobileDataConf(false)
                }
            }
            is SongListEvents.OnToggleMobileDataConfDontAskAgain -> {
                val dontAskAboutMobileData = _state.value.dontAskAboutMobileData
                // With a null preference nothing is written; otherwise the opposite value is
                // stored, and the init collector brings it back into state.
                dontAskAboutMobileData?.let {
                    viewModelScope.launch {
                        setDoNotAskAboutMobileData(!it)
                    }
                }
            }
            is SongListEvents.OnSetBottomBarVisible -> {
                // The bottom bar is set hidden whatever the event carries.
                _state.update {
                    it.copy(
                        bottomBarVisible = false
                    )
                }
            }
            is SongListEvents.OnSort -> {
                // The new key is persisted and announced on onSortTypeChangedChannel, then the
                // list loads again in that order from its first page.
                val sortMenuItem = events.sortMenuItem
                // The type is read before launching, so the key is saved under the list that was
                // shown when the user chose it.
                val songListType = state.value.songListType
                viewModelScope.launch {
                    saveSort(songListType, sortMenuItem)
                    _state.update { it.copy(songList = emptyList(), defaultSongList = emptyList(), songListPage = 0) }
                    // The lists are emptied and the page reset before reloading. OnInitiateLoad
                    // then reads the key saveSort has just stored, so the new order is loaded from
                    // the first page.
                    onEvent(SongListEvents.OnInitiateLoad)
                }
            }
            is SongListEvents.OnTogglePrintCollectionSheet -> {
                // Compose state holders are replaced, not mutated, so the copy emits a new value
                // to observers.
                _state.update {
                    it.copy(
                        printCollectionSheetOpen = mutableStateOf(!(_state.value.printCollectionSheetOpen.value as Boolean))
                    )
                }
            }
            is SongListEvents.OnSetUnavailableSong -> {
                _state.update {
                    it.copy(
                        unavailableSong = events.songModel
                    )
                }
            }
            is SongListEvents.OnPrintClicked -> {
                // A null collection id or title turns into the text "null" through toString.
                val collectionId = _state.value.collectionModelAndSongModel?.id.toString()
                val title = _state.value.collectionModelAndSongModel?.title.toString() + ".pdf"
                // currentPrint is text. For example, "3" gives song order 3, while null or
                // non-numeric text gives 0.
                val songOrder = _state.value.currentPrint.value?.toIntOrNull() ?: 0
                _state.update {
                    it.copy(
                        isLoadingPrint = mutableStateOf(true)
                    )
                }
                viewModelScope.launch {
                    getPrintedCollection(collectionId, title, songOrder)
                }
            }
            is SongListEvents.OnSearchChanged -> {
                val query = events.songQuery
                // Search always filters defaultSongList, never songList, so each query starts from
                // the full loaded list. An empty query restores it. A song matches on title, first
                // line, or "first last" author name, ignoring case; for example, "grace" matches a
                // title "Amazing Grace".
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
                // The empty flag follows the filtered result, not the full list.
                checkAndSetEmptyList(list = queryList)
                _state.update {
                    it.copy(
                        songList = queryList,
                        searchValue = query
                    )
                }
            }
            is SongListEvents.OnSetSearching -> {
                _state.update {
                    it.copy(
                        searching = events.focused
                    )
                }
            }
            is SongListEvents.OnShowSomethingWrongDialog -> {
                _state.update {
                    it.copy(
                        somethingWrongWithSongDialogOpen = events.show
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
                // Blank notes only set the dialog's error; no request is made.
                val reportValueNullString = "Notes cannot be empty"
                if (_state.value.reportValue.isEmpty()) {
                    _state.update {
                        it.copy(
                            somethingWrongError = reportValueNullString
                        )
                    }
                } else {
                    // The value is read before launching, so edits made while the request runs are
                    // not the ones sent.
                    val reportValue = _state.value.reportValue
                    _state.update {
                        it.copy(
                            loadingReport = true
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
                        showUnavailableSongDialog = events.show
                    )
                }
            }
            // Sharing and the sort sheet are handled by the screen.
            else -> Unit
        }
    }

    /**
     * Stores the mobile-data choice and closes the confirmation dialog. useMobileData in state
     * changes only through the init collector.
     */
    private suspend fun setUseMobileDataConf(useMobileData: Boolean) {
        dataStoreRepository.saveBoolean(useMobileData, dataStoreRepository.useMobileDataKey)
        _state.update {
            it.copy(
                showMobileDataConfDialog = false
            )
        }
    }

    private suspend fun setDoNotAskAboutMobileData(dontAsk: Boolean) {
        dataStoreRepository.saveBoolean(dontAsk, dataStoreRepository.doNotAskAboutMobileDataKey)
    }

    /**
     * The steps run in order: selectedSort first, then the stored key that the next OnInitiateLoad
     * reads, then the menu checkmark, then the announcement. The send suspends until the screen
     * collects it.
     */
    private suspend fun saveSort(songListType: SongListType, sortMenuItem: SortMenuItem) {
        selectedSort = sortMenuItem.sortKey
        dataStoreRepository.saveString(sortKeyOf(songListType), sortMenuItem.sortKey)
        setSortMenu(type = songListType, sortKey = sortMenuItem.sortKey)
        onSortTypeChanged.send(sortMenuItem.sortKey)
    }

    /**
     * Lets the screen clear or set the print spinner itself.
     */
    fun setPrintCollectionStatus(isLoading: Boolean) = _state.update { it.copy(isLoadingPrint = mutableStateOf(isLoading)) }

    /**
     * Clears the spinner whatever the outcome. When the result data is a File it is sent to
     * onPrintLoaded and getUserFromApi is called next; otherwise the error detail becomes a
     * snackbar.
     */
    private suspend fun getPrintedCollection(collectionId: String, title: String, songOrder: Int) {
        val printedFile = printCollection(collectionId, title, songOrder)
        _state.update {
            it.copy(
                isLoadingPrint = mutableStateOf(false)
            )
        }
        (printedFile.data as? File)?.let { onPrintLoaded.send(it); getUserFromApi() } ?: handleError(printedFile.error?.detail, SNACKBAR_ERROR)
    }

    /**
     * The id of the song chosen by OnSetUnavailableSong is sent with the notes; a null song gives
     * the text "null".
     */
    private suspend fun reportIssue(reportValue: String) {
        val response = reportSongIssue(_state.value.unavailableSong?.id.toString(), reportValue)
        // Any error goes to the report dialog. loadingReport is cleared afterwards in both cases.
        if (response.error != null) handleError(response.error?.detail, SOMETHING_WRONG_ERROR)
        _state.update {
            it.copy(
                loadingReport = false
            )
        }
    }

    /**
     * Passes the opposite of allSongsSaved, so a fully saved list is removed and any other list is
     * saved. Only songs with a non-empty pdfKey are sent, as a new ArrayList.
     */
    fun setSongListInMyLibrary() {
        viewModelScope.launch {
            // Saving is a toggle; songs without a PDF are skipped.
            setAllSongsInMyLibrary(ArrayList(_state.value.defaultSongList.filter { it.pdfKey != "" }), !_state.value.allSongsSaved)
            // The flag flips after the call returns, whatever its result. The next getLibrary
            // recomputes it from the library.
            _state.update { state ->
                state.copy(
                    allSongsSaved = !state.allSongsSaved
                )
            }
        }
    }

    /**
     * Builds the sort options for the list kind and marks the item whose sortKey equals sortKey.
     * When none matches, no item is marked.
     */
    fun setSortMenu(type: SongListType, sortKey: String) {
        var list = when (type) {
            // Book has no date-added options, matching the keys that sortBookSongList handles.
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
            // Topic and Arrangement menus have no default item. Their loads fall back to
            // "dateAdded desc" or the collection key instead.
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
            SongListType.Arrangement -> {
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
        // Each item is copied with selected set, so the shared menu items are not modified.
        list = list.map { menuItem ->
            if (menuItem.sortKey == sortKey) menuItem.copy(selected = true)
            else menuItem.copy(selected = false)
        }
        // Replaces the whole menu in state; types without a branch, Collection_Owned included, get
        // an empty list.
        _state.update {
            it.copy(
                sortListTypes = list
            )
        }
    }

    /**
     * Any unknown type counts as a collection. Through sortKeyOf, arrangement lists also share
     * collectionSongListSort, so changing the sort there changes it for collections too.
     */
    private fun typeOf(mediaType: String) = when (mediaType) {
        "book" -> SongListType.Book
        "author" -> SongListType.Author
        "topic" -> SongListType.Topic
        "arrangement" -> SongListType.Arrangement
        else -> SongListType.Collection
    }

    // The stored sort of each kind of list
    private fun sortKeyOf(type: SongListType) = when (type) {
        SongListType.Book -> dataStoreRepository.bookSongListSort
        SongListType.Author -> dataStoreRepository.authorSongListSort
        SongListType.Topic -> dataStoreRepository.topicSongListSort
        else -> dataStoreRepository.collectionSongListSort
    }
}
