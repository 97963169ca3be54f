/*
 * Splits the discover screen into a stateful entry that owns the view model and a stateless
 * DiscoverUi driven only by DiscoverState and an event callback. DiscoverUi picks one body: search
 * results while searching, an error box when errorString is set, or else the featured and song
 * lists. On top of that body it always draws a splash loader, an unavailable-song sheet and a
 * report dialog. Every user action becomes a DiscoverEvents sent to the view model. A single
 * openSong rule decides where a tapped song goes. The search bar sits in a flexible top bar that
 * is tied to the song list's nested scroll.
 */
package sh.calvin.reorderable

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.browse.SearchBarContent
import org.quadenor.stanza.presentation.discover.DiscoverEvents
import org.quadenor.stanza.presentation.discover.DiscoverScreenChannelCollector
import org.quadenor.stanza.presentation.discover.DiscoverScreenCredentialsCollector
import org.quadenor.stanza.presentation.discover.DiscoverState
import org.quadenor.stanza.presentation.discover.DiscoverUiBackOrClear
import org.quadenor.stanza.presentation.discover.DiscoverUiLoadCheck
import org.quadenor.stanza.presentation.discover.DiscoverUiRetryLambda
import org.quadenor.stanza.presentation.discover.DiscoverUiSnackbarEffect
import org.quadenor.stanza.presentation.discover.DiscoverUiTopBarContent
import org.quadenor.stanza.presentation.discover.DiscoverUiValueLambda
import org.quadenor.stanza.presentation.discover.DiscoverViewModel
import org.quadenor.stanza.presentation.discover.SongClickHandler
import org.quadenor.stanza.presentation.discover.applySearchValue
import org.quadenor.stanza.presentation.publicComposables.FlexibleTopBar
import org.quadenor.stanza.presentation.publicComposables.SongCard
import org.quadenor.stanza.presentation.publicComposables.SongInformationBottomSheet
import org.quadenor.stanza.presentation.publicComposables.SplashScreenLoader
import org.quadenor.stanza.presentation.publicComposables.rows.CollectionRow
import org.quadenor.stanza.presentation.signUp.AuthorRow
import org.quadenor.stanza.presentation.signUp.RecentSongRow
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.ui.theme.BabyBlue
import org.quadenor.stanza.presentation.ui.theme.md_theme_dark_error
import org.quadenor.stanza.presentation.ui.theme.md_theme_light_onBackground
import org.quadenor.stanza.presentation.utils.BookRow
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.utils.SomethingWrongDialog
import org.quadenor.stanza.presentation.utils.SongRow
import org.quadenor.stanza.presentation.utils.findActivity

/**
 * Discover: the featured books and collections and the discover songs, and a search over everything
 * with filter chips and the recent songs. The view model's channels send the user id (for billing),
 * and "signup" or "products" when the session or the subscription is gone; both go to onNavigate.
 */
@Composable
fun DiscoverScreen(
    model: DiscoverViewModel = hiltViewModel(),
    isOnline: Boolean,
    onBookClicked: (BookModel) -> Unit,
    onSongClicked: (SongModel) -> Unit,
    onArrangementClicked: (SongModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onAuthorClicked: (AuthorModel) -> Unit,
    navigate: (String) -> Unit,
    onBack: () -> Unit,
    onSongListLoaded: () -> Unit
) {

    // Each new DiscoverState recomposes the screen, and the state is passed down whole to
    // DiscoverUi.
    val state by model.state.collectAsState()
    val activity = LocalContext.current.findActivity()

    // Both collectors are called on every composition of this function and get navigate, the same
    // target the subscribe action below uses with "products".
    DiscoverScreenChannelCollector(model, activity, navigate)
    DiscoverScreenCredentialsCollector(model, navigate)

    // A song without sheet music opens its information sheet; one with arrangements opens them.
    val openSong: (SongModel) -> Unit = { song ->
        if (song.pdfKey.isEmpty()) {
            // The empty pdfKey check comes first, so a song with arrangements but no pdfKey still
            // opens the information sheet. The song is stored before the sheet is asked to show.
            model.onEvent(DiscoverEvents.SetUnavailableSong(song))
            model.onEvent(DiscoverEvents.OnShowUnavailableSong(true))
        } else if (song.arrangements.isNotEmpty()) {
            onArrangementClicked(song)
        } else {
            // The handler is built and called at once with the same song.
            SongClickHandler(onSongClicked, song)(song)
        }
    }

    // The stateless half receives only state and lambdas, so it can be driven by a hand-built
    // DiscoverState.
    DiscoverUi(
        state = state,
        isOnline = isOnline,
        onEvent = model::onEvent,
        openSong = openSong,
        onBookClicked = onBookClicked,
        onCollectionClicked = onCollectionClicked,
        onAuthorClicked = onAuthorClicked,
        subscribe = { navigate("products") },
        onBack = onBack,
        onSongListLoaded = onSongListLoaded
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverUi(
    state: DiscoverState,
    isOnline: Boolean,
    onEvent: (DiscoverEvents) -> Unit,
    openSong: (SongModel) -> Unit,
    onBookClicked: (BookModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onAuthorClicked: (AuthorModel) -> Unit,
    subscribe: () -> Unit,
    onBack: () -> Unit,
    onSongListLoaded: () -> Unit
) {
    // Remembered so snackbars queued through the effect below survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val focusManager = LocalFocusManager.current
    // The same scroll behavior goes to FlexibleTopBar and, through nestedScroll, to the discover
    // list, so the two share one scroll state.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // Read once so the back handler, the top bar and the body all decide on the same value in this
    // composition.
    val searching = state.searching

    // While searching, back closes the search and clears focus. Otherwise it leaves the screen.
    BackHandler(onBack = DiscoverUiBackOrClear(searching, focusManager, onEvent, onBack))
    // Both effects get the full state. The snackbar effect also gets the host, so its messages
    // appear in the Scaffold below.
    DiscoverUiSnackbarEffect(state, snackbarHostState, onEvent)
    DiscoverUiLoadCheck(state, onSongListLoaded)

    Scaffold(
        topBar = {
            Column {
                // The title bar animates away while searching, leaving only the search bar at the
                // top.
                AnimatedVisibility(!searching) {
                    DiscoverUiTopBarContent(MaterialTheme.colorScheme.surface)
                }
                FlexibleTopBar(scrollBehavior = scrollBehavior) {
                    // The search bar's back arrow is built from the same rule as the system back
                    // button, so both close the search the same way.
                    DiscoverSearchBar(state, onEvent, DiscoverUiBackOrClear(searching, focusManager, onEvent, onBack))
                }
            }
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            ) { data ->
                if (data.visuals.actionLabel != null) {
                    // A snackbar with an action label is drawn in the dark error color with white
                    // text. One without a label uses BabyBlue.
                    Snackbar(
                        snackbarData = data,
                        containerColor = md_theme_dark_error,
                        contentColor = Color.White
                    )
                } else {
                    Snackbar(
                        snackbarData = data,
                        containerColor = BabyBlue,
                        contentColor = md_theme_light_onBackground,
                        actionColor = Color.White
                    )
                }
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            // Searching is checked before the error, so the user can still search after the
            // discover lists failed to load.
            if (searching) {
                DiscoverSearchResults(state, onEvent, openSong, onBookClicked, onCollectionClicked, onAuthorClicked)
            } else if (state.errorString.isNotEmpty()) {
                // The retry callbacks are one type told apart by number: 0 here, 3 for the splash
                // loader, 1 for the report dialog and 2 for search.
                ErrorBox(state.errorString, DiscoverUiRetryLambda(onEvent, 0))
            } else {
                DiscoverLists(state, onEvent, openSong, onBookClicked, onCollectionClicked, scrollBehavior)
            }
        }
    }
    // Drawn after the Scaffold so it covers the screen. It fades out once songs arrive.
    SplashScreenLoader(
        isOnline = state.songList.isEmpty() && isOnline,
        error = state.errorString,
        onReload = DiscoverUiRetryLambda(onEvent, 3)
    )
    // The sheet emits SongListEvents. Only OnShowSomethingWrongDialog is mapped, to toggling the
    // report dialog; every other event from the sheet is dropped.
    SongInformationBottomSheet(
        song = state.unavailableSong,
        show = state.showUnavailableSong,
        onSongInfoClosed = { onEvent(DiscoverEvents.OnShowUnavailableSong(false)) },
        onEvent = { if (it is SongListEvents.OnShowSomethingWrongDialog) onEvent(DiscoverEvents.OnToggleSomethingWrongDialog) },
        subscribe = subscribe
    )
    // reportError drives both the message and isError, so the dialog shows an error exactly when
    // that string is non-empty.
    SomethingWrongDialog(
        show = state.showSomethingWrongDialog,
        onShowDialog = DiscoverUiValueLambda(onEvent, 1),
        reportValue = state.reportValue,
        onReportValueChanged = DiscoverUiValueLambda(onEvent, 2),
        errorValue = state.reportError,
        isError = state.reportError.isNotEmpty(),
        onReportIssue = DiscoverUiRetryLambda(onEvent, 1)
    )
}

/** The featured books and collections, then the discover songs, each song with a thumbs up and down. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DiscoverLists(
    state: DiscoverState,
    onEvent: (DiscoverEvents) -> Unit,
    openSong: (SongModel) -> Unit,
    onBookClicked: (BookModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    scrollBehavior: TopAppBarScrollBehavior
) {
    // nestedScroll passes this list's scrolling to the top bar's behavior.
    LazyColumn(modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection)) {
        // The Featured header shows if either list has items, with books listed before collections
        // under it.
        if (state.bookList.isNotEmpty() || state.collectionList.isNotEmpty()) header("Featured")
        // Keys carry a "book " or "collection " prefix, so a book and a collection that both have
        // id 7 get "book 7" and "collection 7". A LazyColumn needs all its keys to be unique.
        items(state.bookList, key = { "book ${it.id}" }) { book ->
            BookRow(book, onBookClicked, { b, set -> onEvent(DiscoverEvents.OnSetBookInMyLibrary(b, set)) },
                stagingServer = state.stagingServer)
        }
        // The fourth argument is true when the collection's ownerId equals the id of the user in
        // state.
        items(state.collectionList, key = { "collection ${it.id}" }) { collection ->
            CollectionRow(collection, onCollectionClicked,
                { c, set -> onEvent(DiscoverEvents.OnSetCollectionInMyLibrary(c, set)) },
                collection.ownerId == state.user?.id, stagingServer = state.stagingServer)
        }
        if (state.songList.isNotEmpty()) header("Songs")
        // Keyed by id so items can be followed when the list changes.
        items(state.songList, key = { it.id }) { song ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // showCloud is set when songBookList is null or empty, and
                // showPreorderedSongOptions when pdfKey is empty. Both tap paths go through
                // openSong.
                SongCard(
                    modifier = Modifier.weight(1f),
                    key = song.id,
                    songTitle = song.title,
                    showCloud = song.songBookList.isNullOrEmpty(),
                    showPreorderedSongOptions = song.pdfKey.isEmpty(),
                    onUnpurchasedSongClicked = { openSong(song) }
                ) { openSong(song) }
                // Song ids are sent as strings in both rating events.
                IconButton(onClick = { onEvent(DiscoverEvents.OnThumbsUpPressed(song.id.toString())) }) {
                    Icon(Icons.Default.ThumbUp, contentDescription = "Thumbs up ${song.title}")
                }
                IconButton(onClick = { onEvent(DiscoverEvents.OnThumbsDownPressed(song.id.toString())) }) {
                    // Thumbs down reuses the thumbs-up icon turned 180 degrees. Each button has
                    // its own description for accessibility.
                    Icon(Icons.Default.ThumbUp, contentDescription = "Thumbs down ${song.title}", modifier = Modifier.rotate(180f))
                }
            }
        }
    }
}

/**
 * Adds one unkeyed item. Both lists call this before a section, and only when that section has
 * content or, for recent songs, when it is shown.
 */
private fun LazyListScope.header(text: String) = item {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.outline
    )
}

/**
 * The search field with its filter chips. Focusing the field starts searching; the back arrow
 * ([onBack]) clears the query, the chips and the error and ends it.
 */
@Composable
fun DiscoverSearchBar(state: DiscoverState, onEvent: (DiscoverEvents) -> Unit, onBack: () -> Unit) {
    // The requester is remembered and handed to the search content, and applySearchValue also uses
    // it when the query changes.
    val focusRequester = remember { FocusRequester() }
    // textState takes the query only on first composition. Later outside changes arrive through
    // the effect below.
    val textState = remember { mutableStateOf(TextFieldValue(state.query)) }
    val scrollState = rememberScrollState()
    // The field follows the query when the view model changes it (cleared on back or retry).
    LaunchedEffect(state.query) {
        // A query that already matches the field leaves it, and its cursor, alone. Only a
        // differing query, for example one cleared to "", is applied.
        if (state.query != textState.value.text) applySearchValue(state.query, state.searching, focusRequester, textState)
    }
    // Because visible is always true, the wrapper never hides its content. The !state.searching
    // check means focus entering while already searching sends no second event.
    AnimatedVisibility(visible = true, modifier = Modifier.onFocusChanged {
        if (it.hasFocus && !state.searching) onEvent(DiscoverEvents.OnSearchingChanged(true))
    }) {
        // The chip clicks use a value callback built with 4, and the search action uses the retry
        // type with 2.
        SearchBarContent(
            focusRequester = focusRequester,
            onSearch = DiscoverUiRetryLambda(onEvent, 2),
            textState = textState,
            onValueChanged = { onEvent(DiscoverEvents.OnQueryChange(it.text)) },
            scrollState = scrollState,
            placeHolder = state.placeHolder,
            searching = state.searching,
            focusManager = LocalFocusManager.current,
            onBack = onBack,
            value = state.query,
            searchTypes = state.searchTypes,
            onChipClick = DiscoverUiValueLambda(onEvent, 4)
        )
    }
}

/** Recent songs before a query, then the hits and suggestions of each kind, or why there are none. */
@Composable
private fun DiscoverSearchResults(
    state: DiscoverState,
    onEvent: (DiscoverEvents) -> Unit,
    openSong: (SongModel) -> Unit,
    onBookClicked: (BookModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onAuthorClicked: (AuthorModel) -> Unit,
) {
    // The progress bar sits above the list and only animates in while loading is true.
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        AnimatedVisibility(visible = state.loading) { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Recent songs replace all results: return@LazyColumn ends the builder before the
            // error or any hits are added.
            if (state.showRecentSongs) {
                header("Recent Songs")
                items(state.recentSongsList) { song -> RecentSongRow(songModel = song, onSongClicked = openSong) }
                return@LazyColumn
            }
            // A search error is listed above whatever results are still in state, not instead of
            // them.
            if (state.searchError.isNotEmpty()) {
                item { Text(text = state.searchError, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            }
            // In each kind, hits come before suggestions, and the kinds always follow in the order
            // songs, books, collections, authors. These items have no keys, so they are tracked by
            // position.
            items(state.hitSongList + state.suggestionSongList) { song ->
                SongRow(song, openSong, { s, set -> onEvent(DiscoverEvents.OnSetSongInMyLibrary(s, set)) }, state.query)
            }
            items(state.hitBookList + state.suggestionBookList) { book ->
                BookRow(book, onBookClicked, { b, set -> onEvent(DiscoverEvents.OnSetBookInMyLibrary(b, set)) },
                    state.query, state.stagingServer)
            }
            items(state.hitCollectionList + state.suggestionCollectionList) { collection ->
                CollectionRow(collection, onCollectionClicked,
                    { c, set -> onEvent(DiscoverEvents.OnSetCollectionInMyLibrary(c, set)) },
                    collection.ownerId == state.user?.id, state.query, state.stagingServer)
            }
            items(state.hitAuthorList + state.suggestionAuthorList) { author ->
                AuthorRow(author = author, onAuthorClicked = onAuthorClicked)
            }
        }
    }
}
