/*
 * Chooses one of five views for the songs tab from the view model's state, tested in order: error,
 * loading, empty library, empty search result, then the list. The order is the rule: an error
 * shows even while loading, and an empty list counts as an empty library only while searchValue is
 * empty. One remembered list state is shared by collectSongSearch and the LazyColumn, so both act
 * on the same scroll position.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.collectSongSearch
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.songClickHandler
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.songIconContent
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.songSetInMyLibraryHandler
import org.quadenor.stanza.presentation.publicComposables.FakeLoadingRow
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.utils.SongRow

/** My Library's songs tab: the saved songs, the search within them, and remove through the heart. */
@Composable
fun MyLibrarySongs(
    viewModel: MyLibraryViewModel,
    onSongClicked: () -> Unit,
) {
    // Every branch reads state.value, so any state change recomposes this and may switch to
    // another branch.
    val state = viewModel.state.collectAsState()
    val listState = rememberLazyListState()

    // A changed search jumps the list back to its top.
    LaunchedEffect(viewModel.myLibrarySongSearchChangedChannel) {
        // Keyed on the channel object, so the collector restarts only if a different channel is
        // handed out, not on each recomposition.
        collectSongSearch(viewModel, listState)
    }

    when {
        state.value.songError.isNotEmpty() -> {
            ErrorBox(error = state.value.songError, onRetry = myLibrarySearchRetry(viewModel, 3))
        }

        state.value.songsLoading -> {
            LoadingBox()
        }

        // With no search typed, an empty list means there are no saved songs, so a hint replaces
        // the no-results line.
        state.value.songList.isEmpty() && state.value.searchValue.isEmpty() -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(24.dp))
                Text(
                    text = buildAnnotatedString {
                        append("Tap ")
                        // The "icon" key must match the key in inlineContent below, or the 20 by
                        // 20 sp slot stays blank.
                        appendInlineContent("icon")
                        append(" to add your favorite \n songs to \"My Library\"")
                    },
                    inlineContent = mapOf(
                        "icon" to InlineTextContent(
                            Placeholder(20.sp, 20.sp, PlaceholderVerticalAlign.TextCenter),
                            children = songIconContent
                        )
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
                // One greyed row hints at where saved songs will appear.
                FakeLoadingRow()
            }
        }

        // Reached only with a search typed, since the empty-search case was caught above; the
        // query is quoted back in the message.
        state.value.songList.isEmpty() -> {
            Text(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                text = "No results found for \"${state.value.searchValue}\"",
                textAlign = TextAlign.Center
            )
        }

        else -> {
            // Wrapped per row below so that each heart tap also carries that row's index.
            val onSetInMyLibrary = songSetInMyLibraryHandler(viewModel)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Song ids are the keys, so rows keep their state when the list changes; a
                // repeated id would make LazyColumn throw.
                itemsIndexed(state.value.songList, key = { _, song -> song.id }) { index, song ->
                    SongRow(
                        songModel = song,
                        onClick = songClickHandler(state, onSongClicked),
                        onSongSetInMyLibrary = { songModel, isSet -> onSetInMyLibrary(songModel, isSet, index) },
                        searchText = state.value.searchValue
                    )
                }
            }
        }
    }
}
