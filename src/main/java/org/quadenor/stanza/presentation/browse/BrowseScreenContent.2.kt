/*
 * Lays out the browse screen as a vertical column: a search panel that is shown only while no
 * search is running, above a search bar that carries the whole search flow. Both read the same
 * BrowseState through state.value, so any change to that state recomposes them, and user actions
 * flow back as calls on BrowseViewModel. Mutable values such as showSortMenu, selectedTab,
 * animationScope and pagerState are owned by the caller and only passed through to the panel, so
 * the caller and the panel work on the same instances.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import kotlinx.coroutines.CoroutineScope

/**
 * Each navigation callback receives a string id, and onSongClicked and onArrangementClicked are
 * not called here directly but handed together to the view model on every song click.
 */
@Composable
fun BrowseScreenContent(
    onBookClicked: (String) -> Unit,
    onAuthorClicked: (String) -> Unit,
    onCollectionClicked: (String) -> Unit,
    state: State<BrowseState>,
    viewModel: BrowseViewModel,
    showSortMenu: MutableState<Boolean>,
    selectedTab: MutableIntState,
    animationScope: CoroutineScope,
    pagerState: PagerState,
    onArrangementClicked: (String) -> Unit,
    onSongClicked: (String) -> Unit,
) {
    Column(modifier = Modifier.background(MaterialTheme.colorScheme.surface)) {
                    // When state.value.searching turns true the panel animates out, leaving the
                    // search bar alone in the column, and when it turns false the panel animates
                    // back in.
                    AnimatedVisibility(visible = !state.value.searching) {
                        SearchPanel(
                            Modifier,
                            viewModel,
                            showSortMenu,
                            state,
                            selectedTab,
                            animationScope,
                            pagerState,
                        )
                    }
                    // Keyed on the caller's callback, so the same wrapper lambda is kept across
                    // recompositions and a new one is made only when the caller passes a different
                    // callback instance; the author and collection wrappers below follow the same
                    // rule.
                    val onBookClickState = remember(onBookClicked) {
                        { bookId: String -> onBookClicked(bookId) }
                    }
                    val onAuthorClickState = remember(onAuthorClicked) {
                        { authorId: String -> onAuthorClicked(authorId) }
                    }
                    val onCollectionClickState = remember(onCollectionClicked) {
                        { collectionId: String -> onCollectionClicked(collectionId) }
                    }
                    // Every shown value is read from state.value, and every query edit, type
                    // change, search, cancel, page move or load request calls the matching view
                    // model method; a song click passes its id together with both the song and
                    // arrangement callbacks to viewModel.onSongClicked.
                    BrowseSearchBar(
                        searchQuery             = state.value.searchQuery,
                        onSearchQueryChange     = { viewModel.setSearchQuery(it) },
                        selectedTypes           = state.value.searchTypes,
                        onSelectedTypesChange   = { viewModel.setSearchTypes(it) },
                        onSearch                = { viewModel.search() },
                        placeholder             = state.value.placeholder,
                        searching               = state.value.searching,
                        onCancelSearch          = { viewModel.clearSearch() },
                        loading                 = state.value.loading,
                        hitBookList             = state.value.hitBookList,
                        hitSongList             = state.value.hitSongList,
                        hitCollectionList       = state.value.hitCollectionList,
                        hitAuthorList           = state.value.hitAuthorList,
                        suggestionBookList      = state.value.suggestionBookList,
                        suggestionSongList      = state.value.suggestionSongList,
                        suggestionCollectionList = state.value.suggestionCollectionList,
                        suggestionAuthorList    = state.value.suggestionAuthorList,
                        searchError             = state.value.searchError,
                        userId                  = state.value.userId,
                        showRecentSongs         = state.value.showRecentSongs,
                        recentSongs             = state.value.recentSongs,
                        onSongClicked           = { id -> viewModel.onSongClicked(id, onSongClicked, onArrangementClicked) },
                        onBookClicked           = onBookClickState,
                        onAuthorClicked         = onAuthorClickState,
                        onCollectionClicked     = onCollectionClickState,
                        onSongPrevPage          = { viewModel.songPaginatorPrevious() },
                        onSongNextPage          = { viewModel.songPaginatorNext() },
                        loadMore                = { viewModel.loadMore() },
                        stagingServer           = state.value.stagingServer
                    )
                }
}
