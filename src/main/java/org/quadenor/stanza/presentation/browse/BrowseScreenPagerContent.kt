/*
 * Chooses which browse list to show for a given pager page, so the browse pager can render one
 * screen per tab from a single function. Each screen gets the shared BrowseViewModel and only the
 * click callback for its own model type.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseSongsScreen
import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseBooksScreen
import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseCollectionsScreen
import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseTopicsScreen
import org.quadenor.stanza.presentation.browse.pagerScreens.BrowseAuthorsScreen
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

@Composable
fun PagerScope.BrowseScreenPagerContent(
    it: Int,
    viewModel: BrowseViewModel,
    onSongClicked: (SongModel) -> Unit,
    onBookClicked: (BookModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onTopicClicked: (String) -> Unit,
    onAuthorClicked: (AuthorModel) -> Unit,
) {
    // Page indexes map to songs 0, books 1, collections 2, topics 3 and authors 4; any other index
    // matches no branch and renders nothing, so a page count above five leaves the extra pages
    // empty.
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
