/*
 * Runs the Discover screen's state: one StateFlow of DiscoverState that the screen reads, and two
 * channels for one-off results and credential redirects. Start-up goes user fetch, then the
 * entitlement check, then the discover lists, then a collection of the library flow whose ids set
 * the `favorite` flag on lists and search results. Search text goes through a 200 ms debounce into
 * runSearch. Chip clicks and the explicit search event call runSearch directly. Library writes,
 * issue reports and recent songs each run in their own coroutine. Server error details pass
 * through setError, which picks a credential redirect or one of three state fields.
 */
package org.quadenor.stanza.presentation.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.DiscoverModel
import org.quadenor.stanza.domain.models.FoundationModel
import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.OwnerModel
import org.quadenor.stanza.domain.models.SearchModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.media.Discover
import org.quadenor.stanza.domain.useCases.media.GetMyLibrary
import org.quadenor.stanza.domain.useCases.media.GetRecentSongs
import org.quadenor.stanza.domain.useCases.media.ReportSongIssue
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.domain.useCases.media.SetBookInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetCollectionInMyLibrary
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.user.api.EntitlementIsValid
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.presentation.discover.SearchTypeKt.searchTypeList
import org.quadenor.stanza.presentation.utils.getAuthorFromHits
import org.quadenor.stanza.presentation.utils.getBooksFromHits
import org.quadenor.stanza.presentation.utils.getCollectionFromHits
import org.quadenor.stanza.presentation.utils.getSongsFromHits
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * Drives the Discover screen. It loads the user, then the discover lists and the library, runs
 * debounced searches and writes library changes. The library's ids are copied onto every list's
 * `favorite` flag.
 */
class DiscoverViewModel(
    private val discover: Discover,
    private val setSongInMyLibrary: SetSongInMyLibrary,
    private val setBookInMyLibrary: SetBookInMyLibrary,
    private val setCollectionInMyLibrary: SetCollectionInMyLibrary,
    private val getMyLibrary: GetMyLibrary,
    private val search: Search,
    private val getUser: GetAPIUser,
    private val getRecentSongs: GetRecentSongs,
    private val dataStoreRepository: DataStoreRepository,
    private val reportSongIssue: ReportSongIssue,
    private val entitlementIsValid: EntitlementIsValid,
): ViewModel() {


    /**
     * Holds the pending debounced search. Each query change cancels it before starting a new one,
     * so only the last keystroke within 200 ms reaches runSearch.
     */
    private var debounceJob: Deferred<Any?>? = null
    /**
     * Codes for setError's second argument. Code 0 is passed as a literal and selects errorString.
     * HIDE_ERROR has no branch in setError, so with it only the credential messages have any
     * effect.
     */
    private val SNACK_BAR_ERROR = 1
    private val SEARCH_ERROR = 2
    private val HIDE_ERROR = 3


    /**
     * Single source of truth for the screen. Every change goes through `update` with `copy`, so
     * each emission is a whole new DiscoverState. The start placeholder "Search Anything" matches
     * the one OnResetSearchChips restores.
     */
    private val _state: MutableStateFlow<DiscoverState> = MutableStateFlow(
        DiscoverState(
            songList = emptyList(),
            bookList = emptyList(),
            collectionList = emptyList(),
            user = null,
            snackBarErrorString = "",
            errorString = "",
            showUnavailableSong = false,
            unavailableSong = null,
            searchTypes = searchTypeList,
            placeHolder = "Search Anything",
            hitSongList = emptyList(),
            hitBookList = emptyList(),
            hitCollectionList = emptyList(),
            hitAuthorList = emptyList(),
            suggestionSongList = emptyList(),
            suggestionBookList = emptyList(),
            suggestionCollectionList = emptyList(),
            suggestionAuthorList = emptyList(),
            recentSongsList = emptyList(),
            showRecentSongs = true,
            searching = false,
            loading = false,
            searchError = "",
            query = "",
            myLibrary = null,
            hideError = false,
            stagingServer = false,
            reportError = "",
            reportValue = "",
            isConnected = false,
            loadingReport = false,
            showSomethingWrongDialog = false,
        )
    )
    val state = _state.asStateFlow()


    /**
     * Carries one-key maps: "userId" with the fetched user's id, or "nav" to "products" when the
     * entitlement is invalid. The channel is created with no capacity, so `send` suspends until
     * the screen collects it.
     */
    private val resultChannel = Channel<Map<String, String>>()
    val channel = resultChannel.receiveAsFlow()


    /**
     * Carries only "signup" or "products", chosen in setError from specific error strings, so the
     * screen can route the user away.
     */
    private val invalidCredentialChannel = Channel<String>()
    val invalidCredChannel = invalidCredentialChannel.receiveAsFlow()

    init {
        // The preference is collected for the whole life of viewModelScope. Each emission
        // overwrites `stagingServer`.
        viewModelScope.launch {
            // The flag follows the staging-server preference
            val repository = dataStoreRepository as DataStoreRepositoryImpl
            val debugMode = repository.getBoolean(repository.useStagingServerKey)
            debugMode.collect { boolean ->
                _state.update { it.copy(stagingServer = boolean) }
            }
        }
        // This is a separate launch, so the user fetch does not wait behind the endless preference
        // collection above.
        viewModelScope.launch {
            fetchUser()
        }
    }

    /**
     * Routes a server error detail. Three exact strings go to invalidCredentialChannel, whatever
     * the code. "Refresh Token invalid" gives "signup", and "subscription-required" gives
     * "products". Any other string lands in the state field that matches the code. For example,
     * "timeout" with SEARCH_ERROR (2) sets `searchError`, and with code 0 it sets `errorString`.
     */
    private suspend fun setError(errorString: String, code: Int){
        when(errorString){
            "Refresh Token invalid" -> invalidCredentialChannel.send("signup")
            "Attach refresh token via bearer auth" -> invalidCredentialChannel.send("signup")
            "subscription-required" -> invalidCredentialChannel.send("products")
            else -> when{
                code == 0 -> _state.update { it.copy(errorString = errorString) }
                code == SNACK_BAR_ERROR -> _state.update { it.copy(snackBarErrorString = errorString) }
                code == SEARCH_ERROR -> _state.update { it.copy(searchError = errorString) }
            }
        }
    }

    /**
     * Does nothing until the library has loaded. After that, every hit and suggestion item gets
     * favorite = true exactly when its id is in the library.
     */
    private fun updateSearchResultsWithMyLibrary() {
        // Each library list is turned into a set of ids so that each item check is a set lookup.
        // Author lists are not touched here.
        val current = _state.value
        val myLib = current.myLibrary ?: return
        val songIds = myLib.songs.map { it.id }.toSet()
        val bookIds = myLib.books.map { it.id }.toSet()
        val collectionIds = myLib.collections.map { it.id }.toSet()

        val hitSongList = current.hitSongList.map { song -> song.copy(favorite = song.id in songIds) }
        val suggestionSongList = current.suggestionSongList.map { song -> song.copy(favorite = song.id in songIds) }
        val hitBookList = current.hitBookList.map { book -> book.copy(favorite = book.id in bookIds) }
        val suggestionBookList = current.suggestionBookList.map { book -> book.copy(favorite = book.id in bookIds) }
        val hitCollectionList = current.hitCollectionList.map { col -> col.copy(favorite = col.id in collectionIds) }
        val suggestionCollectionList = current.suggestionCollectionList.map { col -> col.copy(favorite = col.id in collectionIds) }

        // The favorites are computed from a snapshot taken before this call, and then only these
        // six lists are written back.
        _state.update {
            it.copy(
                hitSongList = hitSongList,
                suggestionSongList = suggestionSongList,
                hitBookList = hitBookList,
                suggestionBookList = suggestionBookList,
                hitCollectionList = hitCollectionList,
                suggestionCollectionList = suggestionCollectionList
            )
        }
    }

    /**
     * Starts a search in a coroutine that debounceJob does not track, so a later query change does
     * not cancel it.
     */
    fun getSearch(){
        viewModelScope.launch { runSearch() }
    }

    /**
     * Runs the search with the current query and the `variable` of each selected chip. It builds
     * separate hit and suggestion lists per type, then re-marks favorites. On a non-200 or foreign
     * response it reports through setError with SEARCH_ERROR.
     */
    private suspend fun runSearch(){
        // coroutineScope supplies the scope that `ensureActive` checks, which ties the check to
        // the coroutine running this search.
        coroutineScope {
            _state.update { it.copy(loading = true) }
            val query = _state.value.query
            val types = _state.value.searchTypes.filter { it.selected }.map { it.variable }
            val response = search(query, types, true)
            // If the debounce job was cancelled while the request ran, this throws. A superseded
            // query therefore never overwrites the newer results.
            ensureActive()

            if (response is StanzaApiResponse && response.responseCode == 200){
                val data = response.data as SearchModel
                // Each helper is called twice: once with only hits, and once with only
                // suggestions. That keeps the hit lists and suggestion lists apart.
                val emptyList = emptyList<FoundationModel>()
                val newSongHitList = getSongsFromHits(hits = data.hits, suggestions = emptyList)
                val newBookHitList = getBooksFromHits(hits = data.hits, suggestions = emptyList)
                val newCollectionHitList = getCollectionFromHits(hits = data.hits, suggestions = emptyList)
                val newAuthorHitList = getAuthorFromHits(hits = data.hits, suggestions = emptyList)

                val suggestions = data.suggestions
                val newSongSuggestionList = getSongsFromHits(hits = emptyList, suggestions = suggestions)
                val newBookSuggestionList = getBooksFromHits(hits = emptyList, suggestions = suggestions)
                val newCollectionSuggestionList = getCollectionFromHits(hits = emptyList, suggestions = suggestions)
                val newAuthorSuggestionList = getAuthorFromHits(hits = emptyList, suggestions = suggestions)

                // The message is shown only when both hits and suggestions are empty. For example,
                // query "xyz" with no hits and no suggestions gives "No results for 'xyz' found.",
                // and any result clears it to "".
                val message = if (data.hits.isEmpty() && data.suggestions.isEmpty()) "No results for '${_state.value.query}' found." else ""

                _state.update {
                    it.copy(
                        hitSongList = newSongHitList,
                        hitBookList = newBookHitList,
                        hitCollectionList = newCollectionHitList,
                        hitAuthorList = newAuthorHitList,
                        suggestionSongList = newSongSuggestionList,
                        suggestionBookList = newBookSuggestionList,
                        suggestionCollectionList = newCollectionSuggestionList,
                        suggestionAuthorList = newAuthorSuggestionList,
                        searchError = message
                    )
                }
                // New results arrive with whatever favorite flags the helpers gave them, so they
                // are re-marked against the loaded library.
                updateSearchResultsWithMyLibrary()
            }
            else {
                // A response that is not StanzaApiResponse also lands here, and its error detail
                // is turned into a string.
                setError(response.error?.detail.toString(), SEARCH_ERROR)
            }
            // Runs on both the success path and the error path.
            _state.update { it.copy(loading = false) }
        }
    }

    /**
     * Replaces `recentSongsList` on a 200 response. A response of any other type is ignored.
     */
    private suspend fun fetchRecentSongs(){
        when (val result = getRecentSongs()) {
            is StanzaApiResponse -> {
                if (result.responseCode == 200) {
                    val response = result.data as List<SongModel>
                    _state.update {
                        it.copy(recentSongsList = response)
                    }
                } else {
                    // HIDE_ERROR makes setError change no state field. Only the credential strings
                    // still redirect.
                    setError(result.error?.detail.toString(), HIDE_ERROR)
                }
            }
            else -> {}
        }
    }

    /**
     * Entry point of the start-up chain, also re-run by OnRetry. A 200 response always emits the
     * user id first. Then either the discover load starts or a "products" navigation is sent.
     */
    private suspend fun fetchUser(){
        val response = getUser()
        if (response is StanzaApiResponse){
            if (response.responseCode == 200){
                val data = response.data as UserNoTokensModel
                // Sent before the entitlement check, so the screen gets the id even when the user
                // is then sent to products.
                resultChannel.send(mapOf("userId" to (data.id)))
                // `user` is stored only when the entitlement is valid, so an unentitled user
                // leaves `user` null.
                if (entitlementIsValid(data.entitlementModelList)) {
                    _state.update { it.copy(user = data) }
                    // Launched separately, so fetchUser returns without waiting for the discover
                    // request.
                    viewModelScope.launch {
                        initializeDiscover()
                    }
                } else {
                    resultChannel.send(mapOf("nav" to "products"))
                }
            } else {
                // A failed user fetch uses code 0, which fills `errorString`, unless the detail is
                // one of the credential strings.
                setError(response.error?.detail.toString(), 0)
            }
        }
    }

    /**
     * Collects the library flow. Every 200 emission stores the library, re-marks favorites on the
     * discover lists, then does the same on the search lists. Non-200 emissions go to the snack
     * bar. Emissions of any other type are skipped.
     */
    private suspend fun getLibrary() {
        getMyLibrary().collect { response ->
            if (response is StanzaApiResponse) {
                if (response.responseCode == 200) {
                    val data = response.data as MyLibraryModel
                    // `myLibrary` is stored first because updateSearchResultsWithMyLibrary reads
                    // it from state and returns early while it is null.
                    _state.update { it.copy(myLibrary = data) }
                    val currentState = _state.value
                    val myLib = currentState.myLibrary
                    val songList = currentState.songList
                    val bookList = currentState.bookList
                    val collectionList = currentState.collectionList
                    val songIds = myLib?.songs?.map { it.id }?.toSet()
                    val bookIds = myLib?.books?.map { it.id }?.toSet()
                    val collectionIds = myLib?.collections?.map { it.id }?.toSet()

                    // Lists are read from state just before this write. Any list replaced between
                    // that read and the write is overwritten with the re-marked copy. A null id
                    // set gives false for every item.
                    _state.update {
                        it.copy(
                            songList = songList.map { song ->
                                song.copy(favorite = songIds?.contains(song.id) ?: false)
                            },
                            bookList = bookList.map { book ->
                                book.copy(favorite = bookIds?.contains(book.id) ?: false)
                            },
                            collectionList = collectionList.map { collection ->
                                collection.copy(favorite = collectionIds?.contains(collection.id) ?: false)
                            }
                        )
                    }
                    updateSearchResultsWithMyLibrary()
                } else {
                    // Library errors go to the snack bar, so the lists already shown stay visible.
                    setError(response.error?.detail.toString(), SNACK_BAR_ERROR)
                }
            }
        }
    }

    /**
     * Loads the discover data and turns the mixed `featured` entries into books and collections.
     * It stores all three lists in one update. It also starts library collection, which sets their
     * favorites.
     */
    private suspend fun initializeDiscover(){
        val response = discover()
        if (response is StanzaApiResponse){
            if (response.responseCode == 200){
                // Set favorite = true for all songs in library
                viewModelScope.launch { getLibrary() }
                // Songs are stored as returned, keeping whatever `favorite` values they carry.
                val data = response.data as DiscoverModel
                val newSongList = data.songModels
                // An entry with a non-null addedSongCount counts as a book. Missing fields fall
                // back to 0, "", an empty list or false. An entry that also has an ownerId appears
                // in both lists.
                val newBookList = data.featured.filter { it.addedSongCount != null }.map {
                    BookModel(
                        actualSongCount = it.addedSongCount ?: 0,
                        approvedSongCount = it.approvedSongCount ?: 0,
                        cover = it.cover ?: "",
                        id = it.id ?: 0,
                        publisherModels = it.publisherDto ?: emptyList(),
                        title = it.title ?: "",
                        totalSongCount = it.totalSongCount ?: 0,
                        yearPublished = it.yearPublished ?: 0,
                        favorite = false,
                        needsReview = it.needsReview ?: false,
                        reviewNotes = it.reviewNotes
                    )
                }
                // An entry with a non-null ownerId counts as a collection. A missing owner becomes
                // OwnerModel with two empty strings.
                val newCollectionList = data.featured.filter { it.ownerId != null }.map {
                    CollectionsModel(
                        cover = it.cover ?: "",
                        createdAt = it.createdAt ?: "",
                        id = it.id ?: 0,
                        owner = it.owner ?: OwnerModel("",""),
                        ownerId = it.ownerId ?: "",
                        songCount = it.songCount ?: 0,
                        title = it.title ?: "",
                        updatedAt = it.updatedAt,
                        visibility = it.visibility ?: "",
                        favorite = false,
                        deletedAt = it.deletedAt
                    )
                }
                // Books and collections are stored with favorite = false. Only a library emission
                // handled after this update marks them.
                _state.update { it.copy(songList = newSongList, bookList = newBookList, collectionList = newCollectionList) }

            } else {
                // Uses code 0 like fetchUser, so a failed discover load sets `errorString`.
                setError(response.error?.detail.toString(), 0)
            }
        }
    }

    /**
     * Waits 200 ms. A cancel from the next keystroke interrupts `delay`, so only a pause of at
     * least 200 ms goes on.
     */
    private suspend fun debouncedSearch(){
        delay(200)
        // The query is read after the delay, so it reflects the latest text. An empty query clears
        // every hit and suggestion list and stops `loading` instead of searching.
        if (_state.value.query.isEmpty()){
            val emptyList = emptyList<Nothing>()
            _state.update { it.copy(
                hitSongList = emptyList, hitBookList = emptyList, hitCollectionList = emptyList, hitAuthorList = emptyList,
                suggestionSongList = emptyList, suggestionBookList = emptyList, suggestionCollectionList = emptyList,
                suggestionAuthorList = emptyList, loading = false
            ) }
        }
        else { runSearch() }
    }

    /**
     * Each of the three library writes reports a non-200 response to the snack bar. None of them
     * touches favorite flags here; the flags change only when getLibrary handles a further library
     * emission.
     */
    private suspend fun setBook(bookModel: BookModel, isSet: Boolean){
        val response = setBookInMyLibrary(bookModel, isSet)
        if (response is StanzaApiResponse){
            if (response.responseCode != 200){
                setError(response.error?.detail.toString(), SNACK_BAR_ERROR)
            }
        }
    }
    private suspend fun setCollection(collectionModel: CollectionsModel, isSet: Boolean){
        val response = setCollectionInMyLibrary(collectionModel, isSet)
        if (response is StanzaApiResponse){
            if (response.responseCode != 200){
                setError(response.error?.detail.toString(), SNACK_BAR_ERROR)
            }
        }
    }
    private suspend fun setSong(songModel: SongModel, isSet: Boolean){
        val response = setSongInMyLibrary(songModel, isSet)
        if (response is StanzaApiResponse){
            if (response.responseCode != 200){
                setError(response.error?.detail.toString(), SNACK_BAR_ERROR)
            }
        }
    }

    /**
     * Sends a song issue. Success is HTTP 201, not 200. On success it posts the thank-you text
     * through `snackBarErrorString`, closes both dialogs, clears the report text and stops the
     * report spinner.
     */
    private suspend fun songIssue(songId: String, issue: String){
        val response = reportSongIssue(songId, issue)
        if (response is StanzaApiResponse){
            if (response.responseCode == 201) {
                _state.update {
                    it.copy(
                        snackBarErrorString = "Issue reported successfully. Thank you for helping to improve Stanza!",
                        showUnavailableSong = false,
                        showSomethingWrongDialog = false,
                        reportValue = "",
                        loadingReport = false
                    )
                }
            }
            else {
                // On failure the detail goes to `reportError` and the spinner stops. The dialogs
                // stay open so the user can retry.
                val error = response.error?.detail.toString()
                _state.update {
                    it.copy(reportError = error, loadingReport = false)
                }
            }
        }
    }

    /**
     * Handles every UI event. Plain flag changes update state at once. Network work is launched on
     * viewModelScope, so onEvent itself never suspends.
     */
    fun onEvent(event: DiscoverEvents) {
        when (event){
            is DiscoverEvents.SetUnavailableSong -> _state.update { it.copy(unavailableSong = event.songModel) }
            is DiscoverEvents.OnShowUnavailableSong -> _state.update { it.copy(showUnavailableSong = event.events) }
            is DiscoverEvents.OnEnteredNewNav -> _state.update { it.copy(nav = event.nav) }
            is DiscoverEvents.OnNavigated -> _state.update { it.copy(nav = "") }
            is DiscoverEvents.OnQueryChange -> {
                _state.update {
                    it.copy(
                        query = event.query,
                        // Recent songs are hidden while the query is non-empty and shown again
                        // once it is empty.
                        showRecentSongs = event.query.isEmpty()
                    )
                }
                // Cancelling the previous job stops its delay or its in-flight search at the
                // `ensureActive` check.
                debounceJob?.cancel()
                debounceJob = viewModelScope.async {
                    debouncedSearch()
                }
            }
            is DiscoverEvents.OnChipClicked -> {
                // The query is read before the chips change; it decides below whether results
                // are refreshed.
                val query = _state.value.query
                // Clicking "all" selects only "all". Clicking any other chip toggles it. For
                // example, from [all ✓, songs, books], clicking songs gives all ✓ and songs ✓, and
                // the next step clears "all".
                val updatedSearchTypes =
                    _state.value.searchTypes.map {
                        when {
                            event.searchType.variable == "all" -> it.copy(selected = it.variable == "all")
                            it.variable == event.searchType.variable -> it.copy(selected = !it.selected)
                            else -> it
                        }
                    }
                // "all" is selected only while no other chip is, so deselecting the last chip
                // falls back to "all".
                val otherSelected = updatedSearchTypes.any { it.variable != "all" && it.selected }
                // Continuing the example, songs ✓ makes otherSelected true, so "all" is cleared.
                // Clicking songs again leaves nothing else selected, and "all" comes back.
                val finalSearchTypes = updatedSearchTypes.map {
                    if (it.variable == "all") it.copy(selected = !otherSelected) else it
                }
                // Selected placeholders "A" and "B" give "Search A, B".
                val searchBarText = finalSearchTypes.filter { it.selected }.joinToString(", ") { it.searchBarPlaceHolder }
                _state.update {
                    it.copy(
                        searchTypes = finalSearchTypes,
                        placeHolder = "Search $searchBarText",
                        showUnavailableSong = false,
                        unavailableSong = null
                    )
                }
                // Uses the query captured before the chips changed. Results refresh only when
                // there was text to search.
                if (query.isNotEmpty()) {
                    getSearch()
                }
            }
            is DiscoverEvents.OnResetSearchChips -> _state.update { state ->
                state.copy(
                    searchTypes = state.searchTypes.map { it.copy(selected = it.variable == "all") },
                    placeHolder = "Search Anything",
                )
            }
            is DiscoverEvents.OnSearch -> if (_state.value.query.isNotEmpty()) getSearch()
            is DiscoverEvents.OnSearchingChanged -> {
                // Opening search loads recent songs and tags song usage as "search". Closing it
                // tags usage as "discover". The tag is written to the shared DataRepository
                // object.
                _state.update { it.copy(searching = event.searchActive) }
                if (event.searchActive) {
                    viewModelScope.launch { fetchRecentSongs() }
                    DataRepository.songUsageSource = "search"
                } else {
                    DataRepository.songUsageSource = "discover"
                }
            }
            is DiscoverEvents.OnClearSearchError -> _state.update { it.copy(searchError = "") }
            is DiscoverEvents.OnChangeDialogErrorCode -> {_state.update { it.copy(hideError = false) }}
            is DiscoverEvents.OnClearSnackBarError -> _state.update { it.copy(snackBarErrorString = "") }
            is DiscoverEvents.OnRetry -> {
                // Clears the query and the full-screen error, then re-runs the whole start-up
                // chain from the user fetch.
                _state.update { it.copy(query = "", errorString = "") }
                viewModelScope.launch { fetchUser() }
            }
            is DiscoverEvents.OnSetBookInMyLibrary -> viewModelScope.launch { setBook(event.bookModel, event.isSet) }
            is DiscoverEvents.OnSetCollectionInMyLibrary -> viewModelScope.launch { setCollection(event.collectionsModel, event.isSet) }
            is DiscoverEvents.OnSetSongInMyLibrary -> viewModelScope.launch {
                // Songs in the recent list refresh it first. Then discover reloads if flagged,
                // and the library write goes last.
                if (_state.value.recentSongsList.any { it.id == event.songModel.id }) {
                    fetchRecentSongs()
                }
                // songToRemoveNeedsUpdate is the flag for removal, needsUpdate the one for adding.
                if (if (event.isSet) _state.value.needsUpdate else _state.value.songToRemoveNeedsUpdate) { initializeDiscover() }
                // The library write runs after the optional refreshes, in the same coroutine.
                setSong(event.songModel, event.isSet)
            }
            is DiscoverEvents.OnThumbsUpPressed -> viewModelScope.launch {
                // Thumbs up and down reuse the issue report with fixed issue strings. They leave
                // `loadingReport` unchanged.
                songIssue(event.id, "ratio-up")
            }
            is DiscoverEvents.OnThumbsDownPressed -> viewModelScope.launch {
                songIssue(event.id, "ratio-down")
            }
            is DiscoverEvents.OnToggleSomethingWrongDialog -> _state.update { it.copy(showSomethingWrongDialog = !it.showSomethingWrongDialog) }
            is DiscoverEvents.OnReportValueChanged -> _state.update { it.copy(reportValue = event.value, reportError = "") }
            is DiscoverEvents.OnReportIssue -> {
                // Without an unavailable song nothing happens; an empty report only sets the
                // error message.
                val song = _state.value.unavailableSong ?: return
                val reportValue = _state.value.reportValue
                // A non-empty report turns on the spinner before launching. songIssue turns it off
                // on either outcome when the response is StanzaApiResponse.
                if (reportValue.isNotEmpty()) {
                    _state.update { it.copy(loadingReport = true) }
                    // The song id is sent as text, built with toString.
                    viewModelScope.launch { songIssue(song.id.toString(), reportValue) }
                } else {
                    _state.update { it.copy(reportError = "Please enter a report value") }
                }
            }
            is DiscoverEvents.OnDismissedIssue -> _state.update { it.copy(reportValue = "", reportError = "") }
        }
    }
}
