/*
 * Builds the song list screen's top bar actions and its body. The actions show an overflow button
 * and one of three dropdown menus, chosen by list type. Each menu sends the picked option to
 * onDropdownOptionClicked together with the context, launcher, event sink, state and dialog flag.
 * Menu visibility, the action spinner and the dialog flag are MutableState values owned by the
 * caller, so the button and the menus read and write the same flags. The body shows a search-miss
 * message, an empty-list notice, an error with retry, a spinner or the songs, checked in that
 * order.
 */
package org.quadenor.stanza.presentation.songList

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.songList.util.SongListType
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.BookDropdownMenu
import org.quadenor.stanza.presentation.utils.CollectionDropdownMenu
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.utils.FakeLoadingRow
import org.quadenor.stanza.presentation.utils.OwnedCollectionDropdownMenu

// Actions of the song list top bar
@Composable
fun RowScope.SongListTopBarActions(
    state: SongListState,
    dialogOpen: MutableState<Boolean>,
    menuExpanded: MutableState<Boolean>,
    actionLoading: MutableState<Boolean>,
    context: Context,
    launcher: ManagedActivityResultLauncher<*, *>,
    onEvents: (SongListEvents) -> Unit,
) {
    // Arrangement lists get no overflow button, so nothing here sets menuExpanded to true for
    // them.
    if (state.songListType != SongListType.Arrangement) {
        IconButton(onClick = { menuExpanded.value = true }) {
            Icon(imageVector = Icons.Default.MoreVert, contentDescription = "More options")
        }
    }
    // The menu depends on the kind of list that is shown
    when (state.songListType.ordinal) {
        // The menu is picked by enum ordinal, not by entry, so reordering the SongListType entries
        // changes which menu each list type gets. Any ordinal above 2 shows no menu. Every menu's
        // dismiss lambda sets menuExpanded back to false.
        0 -> BookDropdownMenu(
            menuExpanded.value,
            state.allSongsSaved,
            { option -> onDropdownOptionClicked(option, context, launcher, onEvents, state, dialogOpen) },
            { menuExpanded.value = false },
            actionLoading.value,
        )

        // This menu takes allSongsSaved before the expanded flag, the reverse of BookDropdownMenu.
        // Both are Boolean, so swapping them still compiles but mixes up the two flags.
        1 -> CollectionDropdownMenu(
            state.allSongsSaved,
            menuExpanded.value,
            { option -> onDropdownOptionClicked(option, context, launcher, onEvents, state, dialogOpen) },
            { menuExpanded.value = false },
            actionLoading.value,
        )

        // Uses the same argument order as CollectionDropdownMenu: allSongsSaved first, then the
        // expanded flag.
        2 -> OwnedCollectionDropdownMenu(
            state.allSongsSaved,
            menuExpanded.value,
            { option -> onDropdownOptionClicked(option, context, launcher, onEvents, state, dialogOpen) },
            { menuExpanded.value = false },
            actionLoading.value,
        )

        else -> {}
    }
}

// Body of the song list screen
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SongListContent(
    contentPadding: PaddingValues,
    state: SongListState,
    onEvents: (SongListEvents) -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    scrollState: LazyListState,
    songMenuState: MutableState<Int>,
    onSongClicked: (SongPresentation) -> Unit,
    listTypeName: String,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
    ) {
        // A search that matches nothing takes precedence over the plain empty notice. For example,
        // searchValue "abc" with emptyList true shows "No results for 'abc' found." rather than
        // the list-type message.
        if (state.searchValue.isNotEmpty() && state.emptyList) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = "No results for '${state.searchValue}' found.",
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontFamily = RobotoSlab,
                    textAlign = TextAlign.Center,
                )
            }
        } else if (state.emptyList) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // listTypeName is placed in the sentence as it is, so "book" gives "This book does
                // not have any available songs."
                Text(
                    text = "This $listTypeName does not have any available songs.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                )
                FakeLoadingRow()
            }
        } else if (state.coverWholeScreenError.isNotEmpty() && !state.emptyList) {
            // Show the error with a way to retry
            ErrorBox(state.coverWholeScreenError) { onEvents(SongListEvents.ReloadData) }
        } else if (state.songList.isEmpty() && state.coverWholeScreenError.isEmpty() && !state.emptyList) {
            // While nothing has been loaded yet, show a progress indicator
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // This branch is reached only when songList is empty, there is no whole-screen
                // error and emptyList is false. The screen is then treated as still loading.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .semantics { contentDescription = "Loading" }
                )
            }
        } else {
            // The nested scroll connection ties list scrolling to the top bar's collapse
            // behaviour. The caller's scrollState keeps the scroll position across recompositions.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                state = scrollState,
            ) {
                // Each song becomes one SongItem whose click lambda passes that song to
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
