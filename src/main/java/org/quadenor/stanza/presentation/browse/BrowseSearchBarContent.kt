/*
 * Renders search results as one scrolling lazy list: an optional error row, an optional
 * recent-songs section with a pinned header, then books, songs, collections and authors, each as
 * hits followed by suggestions. All data comes in as parameters and every tap or favorite goes out
 * through the callbacks, so the caller owns the search state. The term in value is passed to book,
 * song and collection rows.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AnimatedVisibilityScope.BrowseSearchBarContent(
    errorString: String,
    value: String,
    showRecentSongs: Boolean,
    recentSongs: List<MusicPlayerItem>,
    hitBookList: List<SongBook>,
    suggestionBookList: List<SongBook>,
    hitSongList: List<MusicPlayerItem>,
    suggestionSongList: List<MusicPlayerItem>,
    hitCollectionList: List<PlaylistPresenter.PlaylistPresentData>,
    suggestionCollectionList: List<PlaylistPresenter.PlaylistPresentData>,
    hitAuthorList: List<ResourceHitList.HitAuthor>,
    suggestionAuthorList: List<ResourceHitSuggestion.SuggestionPath>,
    modifier: Modifier,
    onSongClicked: (MusicPlayerItem) -> Unit,
    onBookClicked: (SongBook) -> Unit,
    onBookFavorite: BrowseScreenFavoriteCallback<SongBook>,
    stagingServer: Boolean,
    onSongFavorite: BrowseScreenFavoriteCallback<MusicPlayerItem>,
    onCollectionClicked: (PlaylistPresenter.PlaylistPresentData) -> Unit,
    onCollectionFavorite: BrowseScreenFavoriteCallback<PlaylistPresenter.PlaylistPresentData>,
    userId: String,
    onAuthorClicked: (ResourceHitList.HitAuthor) -> Unit,
) {
    // Rows are added in call order, so the order of these blocks is the order on screen, and hits
    // always come before suggestions for each kind.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The error row is only shown while a search term is entered
        if (errorString.isNotEmpty() && value.isNotEmpty())
            item {
                BrowseSearchBarAlertItem(modifier, errorString)
            }
        // This section depends only on showRecentSongs and not on value, so it can appear together
        // with results. Its title stays pinned while the songs scroll under it.
        if (showRecentSongs) {
            stickyHeader {
                SectionHeader(title = strings().recentSong())
            }
            items(
                recentSongs
            ) { song: MusicPlayerItem ->
                RecentSongItem(
                    song = song,
                    onItemClick = onSongClicked
                )
            }
        }
        // An empty list adds no rows, and a kind has no header of its own, so a kind with no
        // matches just disappears. Hit and suggestion books use the same row and callbacks.
        items(
            hitBookList
        ) { book ->
            BookItem(book, onBookClicked, onBookFavorite, value, stagingServer)
        }
        items(
            suggestionBookList
        ) { book ->
            BookItem(book, onBookClicked, onBookFavorite, value, stagingServer)
        }
        items(
            hitSongList
        ) { song ->
            SongItem(song, onSongClicked, onSongFavorite, value)
        }
        items(
            suggestionSongList
        ) { song ->
            SongItem(song, onSongClicked, onSongFavorite, value)
        }
        // Collection rows are the only rows that also get userId.
        items(
            hitCollectionList
        ) { collection: PlaylistPresenter.PlaylistPresentData ->
            CollectionItem(
                collection = collection,
                onItemClick = onCollectionClicked,
                onItemFavoriteClick = onCollectionFavorite,
                userId = userId,
                searchTerm = value,
                stagingServer = stagingServer
            )
        }
        items(
            suggestionCollectionList
        ) { collection: PlaylistPresenter.PlaylistPresentData ->
            CollectionItem(
                collection = collection,
                onItemClick = onCollectionClicked,
                onItemFavoriteClick = onCollectionFavorite,
                userId = userId,
                searchTerm = value,
                stagingServer = stagingServer
            )
        }
        // Author rows get no search term and no favorite callback, so authors can only be opened
        // from this list.
        items(
            hitAuthorList
        ) { author: ResourceHitList.HitAuthor ->
            AuthorItem(
                author = author,
                onItemClick = onAuthorClicked
            )
        }
        // None of the items calls passes a key, so rows are tracked by their position in the list.
        items(
            suggestionAuthorList
        ) { author: ResourceHitSuggestion.SuggestionPath ->
            AuthorItem(
                author = author,
                onItemClick = onAuthorClicked
            )
        }
    }
}
