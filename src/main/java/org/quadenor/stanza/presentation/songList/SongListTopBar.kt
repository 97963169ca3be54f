/*
 * Builds the song list's top area as a column of a centered app bar over a collapsible search
 * field. The bar's title and actions read the same SongListState, the back icon and actions send
 * changes through onEvent, and the menu and dialog flags, the context and the file launcher are
 * passed only to the actions.
 */
package org.quadenor.stanza.presentation.songList

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SongListTopBar(
    scrollBehavior: TopAppBarScrollBehavior,
    state: SongListState,
    onEvent: (SongListEvent) -> Unit,
    onNavigateBack: () -> Unit,
    showMenu: MutableState<Boolean>,
    showSortMenu: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    focusRequester: FocusRequester,
    searchQuery: MutableState<String>,
) {
    Column {
        // scrollBehavior is not given to this bar, so the bar itself does not collapse; only the
        // search row below reacts to scrolling.
        CenterAlignedTopAppBar(
            title = { SongListTitle(state) },
            navigationIcon = { SongListNavigationIcon(onEvent, onNavigateBack) },
            actions = { SongListActions(state, showMenu, showSortMenu, showDialog, context, launcher, onEvent) },
        )
        // The search field sits below the app bar and collapses with the scroll behavior
        FlexibleTopBar(scrollBehavior = scrollBehavior) {
            // The focus requester and query state are owned by the caller and passed only to this
            // field.
            SongListSearchField(focusRequester, onEvent, searchQuery)
        }
    }
}
