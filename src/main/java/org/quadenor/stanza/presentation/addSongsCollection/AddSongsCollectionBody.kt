/*
 * Lays out the body of the add-songs screen. It uses a Box padded by both the scaffold padding and
 * the insets. When songListError is non-empty, it shows an ErrorBox whose retry sends the view
 * model's OnRetry event. Otherwise it shows a LazyColumn filled by songListContent with the
 * grouped songs. When songListLoading is true, a full-size box painted in backgroundColor is drawn
 * last, on top of whichever branch was chosen, with a centred progress indicator. This means
 * loading hides both the list and the error. The padding states, selection state and callbacks go
 * straight through to songListContent.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.utils.ErrorBox

@Composable
fun AddSongsCollectionBody(
    padding: PaddingValues,
    insets: PaddingValues,
    songListError: String,
    modifier: Modifier,
    songListLoading: Boolean,
    backgroundColor: Color,
    viewModel: AddSongsCollectionViewModel,
    sortedGroupSongs: Map<Boolean, List<SongModel>>,
    noSongMessage: String,
    isSelectedSongsVisible: Boolean,
    currentSize: Int,
    horizontalPaddingSize: State<Dp>,
    verticalPaddingSize: State<Dp>,
    viewSong: (SongModel) -> Unit,
    selectedSong: MutableState<SongModel?>,
) {
    // Both paddings are applied one after the other, so the content is inset by their sum. For
    // example, 16dp of padding plus 24dp of insets at the top gives 40dp.
    val mainModifier = Modifier
        .padding(padding)
        .padding(insets)
        .fillMaxSize()

    Box(
        modifier = mainModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Any non-empty error string replaces the whole list. An empty string is the only value
        // that lets the list show.
        if (songListError.isNotEmpty()) {
            // error occurred, setup the view to be shown
            ErrorBox(
                error = songListError,
                onRetry = viewModel.retryHandler()
            )
        } else {
            /* Songs List */
            LazyColumn(
                modifier = modifier
                    .fillMaxSize()
                    .animateContentSize(),
                content = {
                    songListContent(
                        sortedGroupSongs = sortedGroupSongs,
                        noSongMessage = noSongMessage,
                        viewModel = viewModel,
                        isSelectedSongsVisible = isSelectedSongsVisible,
                        currentSize = currentSize,
                        horizontalPaddingSize = horizontalPaddingSize,
                        verticalPaddingSize = verticalPaddingSize,
                        viewSong = viewSong,
                        selectedSong = selectedSong,
                        modifier = modifier
                    )
                }
            )
        }
        // loading on top
        if (songListLoading) {
            // This box is declared after the error or list inside the same Box, so it is drawn
            // above them. Its solid background keeps the content underneath from showing while
            // loading.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    color = backgroundColor,
                    shape = RectangleShape
                ),
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
