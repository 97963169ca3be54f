/*
 * Maps a pager page index to its library list: 0 shows songs, 1 books and 2 collections. Each list
 * gets the view model and its click callbacks.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.presentation.signUp.MyLibraryBooks
import org.quadenor.stanza.presentation.utils.MyLibraryCollection

@Composable
fun PagerScope.MyLibraryPagerContent(
    page: Int,
    viewModel: MyLibraryViewModel,
    onSongClicked: () -> Unit,
    onBookClicked: (BookModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onCreateCollectionClicked: () -> Unit,
) {
    // pageCountInit yields 3, which matches these three branches; any other index renders nothing.
    when (page) {
        0 -> {
            MyLibrarySongs(viewModel, onSongClicked)
        }

        1 -> {
            MyLibraryBooks(viewModel, onBookClicked)
        }

        2 -> {
            MyLibraryCollection(viewModel, onCreateCollectionClicked, onCollectionClicked)
        }

        else -> {}
    }
}
