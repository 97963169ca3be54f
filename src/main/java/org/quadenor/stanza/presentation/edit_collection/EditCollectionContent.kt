/*
 * Draws the song list in a lazy column and, while the state reports loading, covers it with a
 * spinner overlay. The rows come from songListContent, which gets the song list, the reorderable
 * state and the view model. The overlay reads state.value, so this composable recomposes when the
 * loading flag changes.
 */
package org.quadenor.stanza.presentation.edit_collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.zIndex
import org.quadenor.stanza.domain.models.SongModel
import sh.calvin.reorderable.ReorderableLazyListState

@Composable
fun EditCollectionContent(
    padding: PaddingValues,
    lazyListState: LazyListState,
    backgroundColor: Color,
    songList: List<SongModel>,
    reorderableLazyListState: ReorderableLazyListState,
    viewModel: EditCollectionViewModel,
    state: State<EditCollectionState>
) {
    // The column is emitted before the overlay, and the overlay also has zIndex 10, so the spinner
    // always draws above the list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        state = lazyListState,
        content = songListContent(
            songList,
            reorderableLazyListState,
            viewModel
        )
    )

    // Full-screen overlay with a spinner while loading
    if (state.value.loading) {
        // The overlay fills the screen with backgroundColor, which hides the list until loading
        // ends.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor, RectangleShape)
                .zIndex(10f),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}
