/*
 * Renders one scrolling list of search results from the lists and callbacks passed to the
 * constructor. Content is an extension on AnimatedVisibilityScope, so it can only be called inside
 * that scope. The list runs in a fixed order: a header with the error and query text, then recent
 * songs when enabled, then books, songs, collections and authors, each with direct results before
 * suggestions. Book, song and collection rows also receive the query text and the staging flag
 * where shown.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.utils.BookRow
import org.quadenor.stanza.presentation.utils.SongRow
import sh.calvin.reorderable.CollectionRow

/**
 * Every input is a private val, so there is no way to swap lists after construction.
 */
class SearchResults(
    private val showRecentSongs: Boolean,
    private val recentSongs: List<SongModel>,
    private val bookList: List<BookModel>,
    private val suggestionBookList: List<BookModel>,
    private val songList: List<SongModel>,
    private val suggestionSongList: List<SongModel>,
    private val collectionList: List<CollectionsModel>,
    private val suggestionCollectionList: List<CollectionsModel>,
    private val authorList: List<GetAuthorsByTypeQuery.GetAuthorsByType>,
    private val suggestionAuthorList: List<GetAuthorsByTypeQuery.GetAuthorsByType>,
    private val searchError: String,
    private val value: String,
    private val onSongClicked: (SongModel) -> Unit,
    private val onBookClicked: (BookModel) -> Unit,
    private val onBookFavorite: (BookModel, Boolean) -> Unit,
    private val stagingServer: Boolean,
    private val onSongFavorite: (SongModel, Boolean) -> Unit,
    private val onCollectionClicked: (CollectionsModel) -> Unit,
    private val onCollectionFavorite: (CollectionsModel, Boolean) -> Unit,
    private val userId: String,
    private val onAuthorClicked: (GetAuthorsByTypeQuery.GetAuthorsByType) -> Unit
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Only rows that are on screen are composed, so long result lists stay cheap to show.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // The header is always the first item, even when every list is empty.
            item {
                SearchHeader(searchError, value)
            }
            // Recent songs appear only when the flag is set, and always before any search results.
            if (showRecentSongs) {
                stickyHeader { null }
                items(recentSongs.size, null, { null }) { index ->
                    browseItem(
                        recentSongs[index],
                        onSongClicked
                    )
                }
            }
            // No keys are given, so rows are tracked by position. An empty list adds no items, so
            // its section just disappears.
            items(bookList.size, null, { null }) { index ->
                BookRow(
                    bookList[index],
                    onBookClicked,
                    onBookFavorite,
                    value, stagingServer
                )
            }
            // Suggested books come right after the direct matches and use the same BookRow call
            // and callbacks.
            items(suggestionBookList.size, null, { null }) { index ->
                BookRow(
                    suggestionBookList[index],
                    onBookClicked,
                    onBookFavorite,
                    value, stagingServer
                )
            }
            // Song matches and then song suggestions both pass true as the last SongRow argument.
            items(songList.size, null, { null }) { index ->
                SongRow(
                    songList[index],
                    onSongClicked,
                    onSongFavorite,
                    value,
                    true
                )
            }
            items(suggestionSongList.size, null, { null }) { index ->
                SongRow(
                    suggestionSongList[index],
                    onSongClicked,
                    onSongFavorite,
                    value,
                    true
                )
            }
            // Ownership is worked out per row. For example, userId "u7" with ownerId "u7" gives
            // true, and ownerId "u8" gives false.
            items(collectionList.size, null, { null }) { index ->
                CollectionRow(
                    collectionList[index],
                    onCollectionClicked,
                    onCollectionFavorite,
                    userId == collectionList[index].ownerId,
                    value, stagingServer
                )
            }
            items(suggestionCollectionList.size, null, { null }) { index ->
                CollectionRow(
                    suggestionCollectionList[index],
                    onCollectionClicked,
                    onCollectionFavorite,
                    userId == suggestionCollectionList[index].ownerId,
                    value, stagingServer
                )
            }
            // Author rows go through browseItem with only the item and click callback, with no
            // query text or favorite handler.
            items(authorList.size, null, { null }) { index ->
                browseItem(authorList[index], onAuthorClicked)
            }
            items(suggestionAuthorList.size, null, { null }) { index ->
                browseItem(suggestionAuthorList[index], onAuthorClicked)
            }
        }
    }
}
