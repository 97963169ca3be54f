/*
 * Renders the discover screen from a DiscoverState inside a Scaffold and shows one of three
 * bodies: an error box with retry, a centred spinner, or a scrolling list of songs. Retry is sent
 * back through onEvents as ReloadData, and each song tap goes to onSongClicked with that song.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import org.quadenor.stanza.presentation.utils.ErrorBox

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DiscoverUi(
    state: DiscoverState,
    onEvents: (DiscoverEvents) -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    scrollState: LazyListState,
    onCollectionClicked: (CollectionPresentation) -> Unit,
    onBookClicked: (BookPresentation) -> Unit,
    onSongClicked: (SongPresentation) -> Unit,
) {
    Scaffold { contentPadding ->
        Box(
            modifier = Modifier
                .padding(contentPadding)
        ) {
            // The order of the checks decides what is shown: an error wins even when songs are
            // already loaded, and an empty song list with no error falls through to the spinner.
            if (state.errorString.isNotEmpty()) {
                // Show the error with a way to retry
                ErrorBox(state.errorString) { onEvents(DiscoverEvents.ReloadData) }
            } else if (state.songList.isEmpty()) {
                // While nothing has been loaded yet, show a progress indicator
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // The semantics label gives accessibility services and UI tests a "Loading"
                    // node to find.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .semantics { contentDescription = "Loading" }
                    )
                }
            } else {
                // The nested scroll connection lets the top bar's scroll behaviour collapse and
                // expand as the list scrolls. The caller owns scrollState, so the scroll position
                // is kept across recompositions.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(scrollBehavior.nestedScrollConnection),
                    state = scrollState,
                ) {
                    // Each song becomes one SongItem, and its click lambda captures that song for
                    // onSongClicked.
                    items(items = state.songList) { song ->
                        SongItem(
                            song = song,
                            onSongClicked = { onSongClicked(song) },
                        )
                    }
                }
            }
        }
    }
}
