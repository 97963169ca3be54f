package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

/**
 * `it` is the pager page index. The mapping from index to screen exists only here.
 */
@Composable
fun PagerScope.BrowseScreenPagerContent(
    it: Int,
    viewModel: BrowseViewModel,
    onSongClicked: (String) -> Unit,
    onBookClicked: (String) -> Unit,
    onCollectionClicked: (String) -> Unit,
    onTopicClicked: (String) -> Unit,
    onAuthorClicked: (String) -> Unit,
) {
    // Pages 0 to 4 are songs, books, collections, topics and authors. Any other index composes
    // nothing.
    when (it) {
            0 -> {
                BrowseSongsScreen(viewModel, onSongClicked)
            }
            1 -> {
                BrowseBooksScreen(viewModel, onBookClicked)
            }
            2 -> {
                BrowseCollectionsScreen(viewModel, onCollectionClicked)
            }
            3 -> {
                BrowseTopicsScreen(viewModel, onTopicClicked)
            }
            4 -> {
                BrowseAuthorsScreen(viewModel, onAuthorClicked)
            }
        }
}
