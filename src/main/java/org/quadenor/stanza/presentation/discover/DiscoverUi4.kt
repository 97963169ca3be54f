/*
 * Builds the discover screen header: a column whose top content hides during search, above a
 * flexible top bar that holds the search bar. All displayed data comes from DiscoverState. User
 * actions go out either as DiscoverEvents through onEvents or as string ids to the navigation
 * lambdas. Nothing is stored here, so each recomposition reflects the caller's current state.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShape
import sh.calvin.reorderable.DiscoverSearchBar
import sh.calvin.reorderable.FlexibleTopBar

/**
 * Stateless composable that only reads its inputs; the searching flag drives the top content,
 * while the search bar gets state.searching, so the two can differ.
 */
@Composable
fun DiscoverUi4(
    searching: Boolean,
    scrollBehavior:TopAppBarScrollBehavior,
    topAppBarElementColor:Long,
    state:DiscoverState,
    focusModifier:Modifier,
    onEvents:(DiscoverEvents)->Unit,
    onArrangementClicked:(String)->Unit,
    onSongClicked:(String)->Unit,
    onBookClicked:(String)->Unit,
    onCollectionClicked:(String)->Unit,
    onAuthorClicked:(String)->Unit,
    focusManager: FocusManager
) {
    // Surface-colored column with top and start alignment, so the top content stacks directly
    // above the search bar.
    Column(modifier=Modifier
        .background(MaterialTheme.colorScheme.surface, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // When searching becomes true the top content animates out, leaving the search bar as the
        // first child of the column.
        AnimatedVisibility(!searching){
            DiscoverTopBarContent(topAppBarElementColor)
        }

        // The caller's scrollBehavior is handed through unchanged, so the caller keeps control of
        // how this bar reacts to scrolling.
        FlexibleTopBar(scrollBehavior = scrollBehavior) {
            // Sign-up clears focus before sending its event. Book, collection and author clicks
            // only navigate, while song clicks also record a recent song. The library toggles
            // forward each model with its saved flag. A null user becomes an empty userId.
            DiscoverSearchBar(
                focusModifier,
                state.query,
                signUp = {focusManager.clearFocus();onEvents(DiscoverEvents.OnSignUpIconClicked)},
                onQueryChangeAction = {receivedInput -> onEvents(DiscoverEvents.OnQueryInputChange(receivedInput))},
                searchTypes = state.searchTypes,
                onSearchError = {onEvents(DiscoverEvents.OnCloseSearchErrorMessage)},
                onQueryClearInput = {onEvents(DiscoverEvents.OnClearQueryInput)},
                placeHolder = state.placeHolder,
                hitSongs = state.hitSongList,
                suggestionSongs = state.suggestionSongList,
                hitBooks = state.hitBookList,
                searching = state.searching,
                suggestionBooks = state.suggestionBookList,
                hitCollections = state.hitCollectionList,
                suggestionCollections = state.suggestionCollectionList,
                hitAuthors = state.hitAuthorList,
                suggestionAuthors = state.suggestionAuthorList,
                recentSongs = state.recentSongsList,
                showRecentSongs = state.showRecentSongs,
                loading = state.loading,
                cushionError = state.searchError,
                userId = state.user?.id ?: "",
                // Stores the song as recent, then opens its arrangement if it has one, otherwise the song
                saveRecentSongClick = {songModel->
                    onEvents(DiscoverEvents.OnSaveRecentSong(songModel))
                    val arrangementId = songModel.arrangementId
                    if (arrangementId != null) onArrangementClicked(arrangementId) else onSongClicked(songModel.id)
                },
                saveRecentBookClick = {bookId-> onBookClicked(bookId)},
                saveRecentCollectionClick = {collectionId->onCollectionClicked(collectionId)},
                saveRecentAuthorClick = {authorId->onAuthorClicked(authorId)},
                onSongSaved = {songModel, saved->onEvents(DiscoverEvents.OnSetSongInMyLibrary(songModel,saved))},
                onBookSaved = {booksModel, saved->onEvents(DiscoverEvents.OnSetBookInMyLibrary(booksModel,saved))},
                onCollectionSaved = {collectionsModel, saved->onEvents(DiscoverEvents.OnSetCollectionInMyLibrary(collectionsModel,saved))},
                stagingServer = state.stagingServer
            )
        }
    }
}
