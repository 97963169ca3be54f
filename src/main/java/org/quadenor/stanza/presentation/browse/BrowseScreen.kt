/*
 * Builds the Browse screen from BrowseViewModel's state flow and sends every user action back
 * through viewModel.onEvent. The pager state, the selected tab index, the sort-sheet flag and the
 * restore flag are remembered here and shared with the top bar, the pager and the sort sheet. A
 * saved page is applied to the pager once, and only then is BrowseScreenPagerSync started. Search
 * mode swaps the pager for BrowseSearchResults and hides the top bar. Navigation routes arrive on
 * viewModel.channel and are passed to onNavigate.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.publicComposables.rows.CollectionRow
import org.quadenor.stanza.presentation.publicComposables.SongInformationBottomSheet
import org.quadenor.stanza.presentation.publicComposables.SortMenuBottomSheet
import org.quadenor.stanza.presentation.signUp.AuthorRow
import org.quadenor.stanza.presentation.signUp.RecentSongRow
import org.quadenor.stanza.presentation.utils.BookRow
import org.quadenor.stanza.presentation.utils.SomethingWrongDialog
import org.quadenor.stanza.presentation.utils.SongRow

/**
 * Browse: songs, books, collections, topics and authors in tabs, a sort sheet per tab and a search
 * bar with filter chips. The pager opens on the tab used last (kept in DataStore by the view model);
 * only after that tab is restored do page changes go back to the view model.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun BrowseScreen(
    viewModel: BrowseViewModel = hiltViewModel(),
    onBookClicked: (BookModel) -> Unit,
    onSongClicked: (SongModel) -> Unit,
    onArrangementClicked: (SongModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onTopicClicked: (String) -> Unit,
    onAuthorClicked: (AuthorModel) -> Unit,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
) {
    // collectAsState yields a State object, and children are handed that object rather than its
    // value, so each child reads the latest BrowseState and recomposes on its own when the value
    // changes.
    val state = viewModel.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The page count is the number of BrowseTabItem entries, so the pager pages and the tab row
    // stay in step with the enum; BrowseScreenPagerContent must handle each index from 0 to that
    // count minus one.
    val pagerState = rememberPagerState(pageCount = { BrowseTabItem.entries.size })
    // Shared with BrowseTopBar, which indexes its title widths with it, so it may only hold a
    // valid page index; it starts at 0 and is later set by the restore step and by tab clicks.
    val selectedTab = remember { mutableIntStateOf(0) }
    val showSortMenu = remember { mutableStateOf(false) }
    // Stays false until a saved page has been applied; while false, the pager-sync effect is not
    // composed at all.
    val tabRestored = remember { mutableStateOf(false) }
    // Tab clicks launch pager animations in this scope, which is tied to this composition and
    // cancelled when the screen leaves.
    val animationScope = rememberCoroutineScope()

    // Keyed on the view model, so one collector runs for the screen's lifetime instead of
    // restarting on recomposition; each emitted route is forwarded to onNavigate.
    LaunchedEffect(viewModel) { viewModel.channel.collect { route -> onNavigate(route) } }
    // Reruns whenever selectedPage changes; a null page means the saved tab is not known yet, so
    // nothing happens until a value arrives.
    LaunchedEffect(state.value.selectedPage) {
        val page = state.value.selectedPage
        // Only the first non-null page is applied. For example, null does nothing, then 3 scrolls
        // to page 3 and sets the flag, and a later value of 1 is ignored, so later updates of
        // selectedPage never pull the pager back.
        if (!tabRestored.value && page != null) {
            // The jump is instant and happens before the flag flips, so the sync started below
            // begins with the pager already on the restored page.
            pagerState.scrollToPage(page)
            selectedTab.intValue = page
            tabRestored.value = true
        }
    }
    // A LaunchedEffect inside an if enters the composition only once the flag turns true; keyed on
    // pagerState, it then runs once, and the flag is never reset here.
    if (tabRestored.value) {
        LaunchedEffect(pagerState) { BrowseScreenPagerSync(pagerState, viewModel, selectedTab).run() }
    }
    // Keyed on the message, and showSnackbar suspends until the snackbar is gone; clearing the
    // error afterwards resets the key to an empty string, so a later identical message is still a
    // change and shows again.
    LaunchedEffect(state.value.snackBarErrorString) {
        if (state.value.snackBarErrorString.isNotEmpty()) {
            snackbarHostState.showSnackbar(state.value.snackBarErrorString)
            viewModel.onEvent(BrowseEvents.OnClearSnackBarError)
        }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        topBar = {
            Column {
                // Hidden while searching, which gives the search bar below the top position.
                AnimatedVisibility(visible = !state.value.searching) {
                    BrowseTopBar(viewModel, showSortMenu, state, selectedTab, animationScope, pagerState)
                }
                // Always composed, because BrowseSearchBar hides itself through its own
                // AnimatedVisibility when not searching.
                BrowseSearchBar(state, viewModel::onEvent)
            }
        }
    ) { paddingValues ->
        Column(modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()) {
            // Searching replaces the pager entirely; pagerState is remembered above, so the
            // current page survives a round trip through search.
            if (state.value.searching) {
                BrowseSearchResults(state, viewModel::onEvent, onSongClicked, onBookClicked, onCollectionClicked, onAuthorClicked)
            } else {
                // A loading bar above the pager shown while horizontalLoader is set, without
                // replacing the pages.
                AnimatedVisibility(visible = state.value.horizontalLoader, modifier = Modifier.fillMaxWidth()) { BrowseLoadingIndicator() }
                HorizontalPager(state = pagerState) { page ->
                    BrowseScreenPagerContent(page, viewModel, onSongClicked, onBookClicked, onCollectionClicked, onTopicClicked, onAuthorClicked)
                }
            }
        }
    }

    // Driven by state flags; its subscribe action calls onNavigate with the "products" route
    // directly rather than going through the view model's channel.
    SongInformationBottomSheet(
        song = state.value.unavailableSong,
        show = state.value.openUnavailableSongSheet,
        onDismiss = { viewModel.onEvent(BrowseEvents.OnShowUnavailableSong(false)) },
        subscribe = { onNavigate("products") }
    )
    // isError is derived from reportError rather than kept as a separate flag, so the dialog shows
    // an error exactly when the message is non-empty.
    SomethingWrongDialog(
        show = state.value.showSomethingWrongDialog,
        onShowDialog = { viewModel.onEvent(BrowseEvents.OnToggleSomethingWrongDialog) },
        reportValue = state.value.reportValue,
        onReportValueChanged = { viewModel.onEvent(BrowseEvents.OnReportValueChanged(it)) },
        errorValue = state.value.reportError,
        isError = state.value.reportError.isNotEmpty(),
        onReportIssue = { viewModel.onEvent(BrowseEvents.OnReportIssue) }
    )
    // The sheet only receives titles, so a selection is mapped back by title: the first item with
    // that title wins if titles repeat, and a title with no match sends no event. The sheet is
    // closed before the sort event is sent.
    SortMenuBottomSheet(
        listMenuList = state.value.menuSortList.map { it.title },
        isOpen = showSortMenu,
        selected = { title ->
            showSortMenu.value = false
            state.value.menuSortList.firstOrNull { it.title == title }?.let { viewModel.onEvent(BrowseEvents.OnSorted(it)) }
        }
    )
}

/** The search field and its filter chips, shown while searching. */
@Composable
fun BrowseSearchBar(state: State<BrowseState>, onEvent: (BrowseEvents) -> Unit) {
    // Attached to the field inside SearchBarContent and used to focus it when search opens.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // The field keeps its own TextFieldValue so that cursor and selection persist; it is seeded
    // once from searchQuery and afterwards changed only by onValueChanged and onBack.
    val textState = remember { mutableStateOf(TextFieldValue(state.value.searchQuery)) }
    val scrollState = rememberScrollState()
    // Keyed on searching, so focus is requested each time search opens and nothing happens when it
    // closes.
    LaunchedEffect(state.value.searching) {
        if (state.value.searching) focusRequester.requestFocus()
    }
    AnimatedVisibility(visible = state.value.searching) {
        // onBack clears the local text first and then sends, in order, the search toggle, an empty
        // query, a chip reset and an error clear, so the view model is left with no query, chips
        // or error for the next search.
        SearchBarContent(
            focusRequester = focusRequester,
            onSearch = { onEvent(BrowseEvents.OnSearch) },
            textState = textState,
            onValueChanged = {
                textState.value = it
                onEvent(BrowseEvents.OnSearchQueryChange(it.text))
            },
            scrollState = scrollState,
            placeHolder = state.value.placeholder,
            searching = state.value.searching,
            focusManager = focusManager,
            onBack = {
                textState.value = TextFieldValue("")
                onEvent(BrowseEvents.OnToggleSearch)
                onEvent(BrowseEvents.OnSearchQueryChange(""))
                onEvent(BrowseEvents.OnResetSearchChips)
                onEvent(BrowseEvents.OnClearSearchError)
            },
            value = state.value.searchQuery,
            searchTypes = state.value.searchTypes,
            onChipClick = { onEvent(BrowseEvents.OnChipClicked(it)) }
        )
    }
}

/** Recent songs before a query, then the hits (or the suggestions) of each kind. */
@Composable
fun BrowseSearchResults(
    state: State<BrowseState>,
    onEvent: (BrowseEvents) -> Unit,
    onSongClicked: (SongModel) -> Unit,
    onBookClicked: (BookModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onAuthorClicked: (AuthorModel) -> Unit,
) {
    // A single snapshot of the state is used for the whole builder, so every section below sees
    // the same query, lists and flags.
    val s = state.value
    AnimatedVisibility(visible = s.loading, modifier = Modifier.fillMaxWidth()) { SearchLoadingIndicator() }
    // Hits take precedence and suggestions fill in only when there are no hits of that kind. For
    // example, no song hits and 3 song suggestions give 3 suggestion rows; once a hit exists, the
    // suggestions of that kind are no longer shown.
    val songs = s.hitSongList.ifEmpty { s.suggestionSongList }
    val books = s.hitBookList.ifEmpty { s.suggestionBookList }
    val collections = s.hitCollectionList.ifEmpty { s.suggestionCollectionList }
    val authors = s.hitAuthorList.ifEmpty { s.suggestionAuthorList }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // In recent-songs mode the list shows only the header and recent songs; return@LazyColumn
        // ends the builder early, so no error, empty message or result rows are added.
        if (s.showRecentSongs) {
            item { RecentSongsHeader() }
            items(s.recentSongs) { song -> RecentSongRow(songModel = song, onSongClicked = SongClickCallback(onSongClicked)) }
            return@LazyColumn
        }
        // The error message takes precedence over the empty-results text, but the result sections
        // below are still added after it.
        if (s.searchError.isNotEmpty()) {
            item { Text(text = s.searchError, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        } else if (!s.loading && songs.isEmpty() && books.isEmpty() && collections.isEmpty() && authors.isEmpty()) {
            // Shown only when loading has finished and all four lists, after the fallback to
            // suggestions, are empty.
            item {
                Text(
                    text = "No results found for \"${s.searchQuery}\"",
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
        // The sections are stacked without headers in a fixed order: songs, books, collections,
        // then authors.
        items(songs) { song ->
            SongRow(
                songModel = song,
                onClick = SongClickCallback(onSongClicked),
                onSongSetInMyLibrary = { m, set -> onEvent(BrowseEvents.OnSongSetInMyLibrary(m, set)) },
                searchText = s.searchQuery
            )
        }
        items(books) { book ->
            BookRow(
                bookModel = book,
                onBookClicked = onBookClicked,
                onFavorite = { b, set -> onEvent(BrowseEvents.OnBookSetInMyLibrary(b, set)) },
                searchText = s.searchQuery,
                stagingServer = s.stagingServer
            )
        }
        // The ownership flag compares the collection's ownerId with the signed-in userId from the
        // state.
        items(collections) { collection ->
            CollectionRow(
                collection,
                CollectionClickHandler(onCollectionClicked),
                BrowseCollectionFavoriteHandler { c, set -> onEvent(BrowseEvents.OnCollectionSetInMyLibrary(c, set)) },
                collection.ownerId == s.userId,
                s.searchQuery,
                s.stagingServer
            )
        }
        items(authors) { author -> AuthorRow(author = author, onAuthorClicked = onAuthorClicked) }
    }
}
