/*
 * Renders the five Browse tab pages, each reading BrowseViewModel's state flow and sending actions
 * back through onEvent. All five follow the same order of checks: an error with nothing loaded
 * shows ErrorBox with a retry event, an empty list shows LoadingBox, and otherwise a LazyColumn of
 * rows appears. Songs is the only page that pages: a derived end-of-list flag together with the
 * list size triggers OnLoadMoreSongs. Songs, books and collections also start a collector, once
 * per view model, that is given their LazyListState.
 */
package org.quadenor.stanza.presentation.browse.pagerScreens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.browse.BookClickHandler
import org.quadenor.stanza.presentation.browse.BookFavoriteCallback
import org.quadenor.stanza.presentation.browse.BrowseCollectionFavoriteHandler
import org.quadenor.stanza.presentation.browse.BrowseEvents
import org.quadenor.stanza.presentation.browse.BrowseViewModel
import org.quadenor.stanza.presentation.browse.CollectionClickHandler
import org.quadenor.stanza.presentation.browse.SongClickCallback
import org.quadenor.stanza.presentation.browse.SongFavoriteCallback
import org.quadenor.stanza.presentation.publicComposables.rows.CollectionRow
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.signUp.AuthorRow
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.BookRow
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.utils.SongRow

/* The five Browse tabs (BrowseScreenPagerContent pages 0 to 4), each a list from the view model. */

/** Songs, 50 a page: reaching the end asks the view model for the next page. */
@Composable
fun BrowseSongsScreen(viewModel: BrowseViewModel, onSongClicked: (SongModel) -> Unit) {
    // The by delegate reads the current state value, so each access below reflects the latest
    // emission.
    val state by viewModel.state.collectAsState()
    val listState = rememberLazyListState()
    // Keyed on the view model, so the collector starts once and runs as long as this page is
    // composed, with access to this list's scroll state.
    LaunchedEffect(viewModel) { collectSongSearchTypeChanges(viewModel, listState) }
    // derivedStateOf inside remember recomposes readers only when the boolean flips, not on every
    // scroll frame. With 50 rows and last visible index 49, 49 >= 49 is true; with no items, -1 >=
    // -1 is also true.
    val atEnd by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            last >= listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Keyed on the list size as well, so when a page arrives while the end is still visible, the
    // effect reruns and can ask for the next page. The guards skip the initial empty list, a
    // finished list and a load already in flight, which prevents duplicate requests.
    LaunchedEffect(atEnd, state.songList.size) {
        if (atEnd && state.songList.isNotEmpty() && !state.songEndReached && !state.loadingMoreSongs) {
            viewModel.onEvent(BrowseEvents.OnLoadMoreSongs)
        }
    }
    when {
        // The error replaces the page only when nothing has loaded; once rows exist, they stay on
        // screen instead of the error.
        state.songError.isNotEmpty() && state.songList.isEmpty() ->
            ErrorBox(error = state.songError, onRetry = { viewModel.onEvent(BrowseEvents.OnSongsRetry) })
        // An empty list with no error counts as still loading.
        state.songList.isEmpty() -> LoadingBox()
        else -> LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Keys are song ids, so ids must be unique across all loaded pages, because LazyColumn
            // rejects duplicate keys.
            items(state.songList, key = { it.id }) { song ->
                SongRow(
                    songModel = song,
                    onClick = SongClickCallback(onSongClicked),
                    onSongSetInMyLibrary = SongFavoriteCallback { s, set -> viewModel.onEvent(BrowseEvents.OnSongSetInMyLibrary(s, set)) }
                )
            }
            // The spinner footer adds one item to totalItemsCount, so while it is shown the end
            // flag turns true only once the spinner itself is visible.
            if (state.loadingMoreSongs) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp).semantics(properties = loadingContentDescription), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}

/**
 * Books, loaded as one list with no paging; otherwise the same error, loading and list order as
 * songs.
 */
@Composable
fun BrowseBooksScreen(viewModel: BrowseViewModel, onBookClicked: (BookModel) -> Unit) {
    val state by viewModel.state.collectAsState()
    val listState = rememberLazyListState()
    // Starts once per view model with access to the books list's scroll state.
    LaunchedEffect(viewModel) { collectBookSearchTypeChanges(viewModel, listState) }
    when {
        // The error is shown only when no books have loaded.
        state.bookError.isNotEmpty() && state.bookList.isEmpty() ->
            ErrorBox(error = state.bookError, onRetry = { viewModel.onEvent(BrowseEvents.OnBookRetry) })
        state.bookList.isEmpty() -> LoadingBox()
        else -> LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            items(state.bookList, key = bookId) { book ->
                BookRow(
                    bookModel = book,
                    onBookClicked = BookClickHandler(onBookClicked),
                    onFavorite = BookFavoriteCallback { b, set -> viewModel.onEvent(BrowseEvents.OnBookSetInMyLibrary(b, set)) },
                    stagingServer = state.stagingServer
                )
            }
        }
    }
}

/**
 * Collections page: unlike the others, its loading box depends on a loading flag and not only on
 * an empty list.
 */
@Composable
fun BrowseCollectionsScreen(viewModel: BrowseViewModel, onCollectionClicked: (CollectionsModel) -> Unit) {
    val state by viewModel.state.collectAsState()
    val listState = rememberLazyListState()
    LaunchedEffect(viewModel) { collectCollectionSearchTypeChanges(viewModel, listState) }
    // A separate coroutine from the collector above, so the two run side by side.
    LaunchedEffect(viewModel) { retryCollectionsIfReloadRequested(viewModel) }
    when {
        state.collectionsError.isNotEmpty() && state.collectionsList.isEmpty() ->
            ErrorBox(error = state.collectionsError, onRetry = { viewModel.onEvent(BrowseEvents.OnCollectionRetry) })
        // An empty list that is not loading and has no error falls through to an empty LazyColumn
        // instead of a spinner.
        state.collectionLoading && state.collectionsList.isEmpty() -> LoadingBox()
        else -> LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // The ownership flag compares ownerId with the signed-in userId; the search text is
            // empty because this page is not a search.
            items(state.collectionsList, key = collectionId) { collection ->
                CollectionRow(
                    collection,
                    CollectionClickHandler(onCollectionClicked),
                    BrowseCollectionFavoriteHandler { c, set -> viewModel.onEvent(BrowseEvents.OnCollectionSetInMyLibrary(c, set)) },
                    collection.ownerId == state.userId,
                    "",
                    state.stagingServer
                )
            }
        }
    }
}

/**
 * Topics are plain strings rendered as clickable text rows.
 */
@Composable
fun BrowseTopicsScreen(viewModel: BrowseViewModel, onTopicClicked: (String) -> Unit) {
    val state by viewModel.state.collectAsState()
    when {
        state.topicError.isNotEmpty() && state.topicList.isEmpty() ->
            ErrorBox(error = state.topicError, onRetry = { viewModel.onEvent(BrowseEvents.OnTopicRetry) })
        state.topicList.isEmpty() -> LoadingBox()
        else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(state.topicList, key = topic) { topic ->
                Text(
                    text = topic,
                    modifier = Modifier.fillMaxWidth().clickable { onTopicClicked(topic) }.padding(16.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = RobotoSlab
                )
                // A divider follows each topic, including the last.
                HorizontalDivider()
            }
        }
    }
}

/** Authors under a header for each initial letter. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrowseAuthorsScreen(viewModel: BrowseViewModel, onAuthorClicked: (AuthorModel) -> Unit) {
    // Authors arrive already grouped by initial in authorListInitial, and that order is kept.
    val state by viewModel.state.collectAsState()
    when {
        state.authorError.isNotEmpty() && state.authorListInitial.isEmpty() ->
            ErrorBox(error = state.authorError, onRetry = { viewModel.onEvent(BrowseEvents.OnAuthorRetry) })
        state.authorListInitial.isEmpty() -> LoadingBox()
        else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each group is destructured into its initial and its authors; the header key's
            // "initial-" prefix keeps it apart from the author keys.
            state.authorListInitial.forEach { (initial, authors) ->
                stickyHeader(key = "initial-$initial", content = authorInitialHeader(initial))
                items(authors, key = authorId) { author ->
                    AuthorRow(author = author, onAuthorClicked = onAuthorClicked)
                }
            }
        }
    }
}
