/*
 * Renders the four-step create-collection flow as a horizontal pager with four pages: naming,
 * collection details, visibility and adding songs. Each page reads the latest uiState value and
 * sends user input to the view model. Each forward callback launches an animated scroll to the
 * next page in coroutineScope. The class holds all its collaborators as fields, so invoke needs
 * only the scaffold's inner padding.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.foundation.ExperimentalFoundationApi

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.quadenor.stanza.CollectionCallback
import org.quadenor.stanza.NavigateBackCallback
import org.quadenor.stanza.presentation.signUp.ChooseVisibility
import sh.calvin.reorderable.AddSongsToCollection
import sh.calvin.reorderable.CreateCollection
import sh.calvin.reorderable.NameCollection

/**
 * Built with state and callbacks supplied by the caller; when keyboardController is null, page 0
 * still advances but skips hiding the keyboard.
 */
@OptIn(ExperimentalFoundationApi::class)
class CreateCollectionPagerContent(private val insets: PaddingValues, private val pagerState: PagerState, private val viewModel: CreateCollectionViewModel, private val onNavigateToMoveAndCrop: NavigateBackCallback, private val onSongSelected: CollectionCallback, private val uiState: State<CreateCollectionState>, private val keyboardController: SoftwareKeyboardController?, private val coroutineScope: CoroutineScope) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The scaffold padding is applied before the insets, so the two offsets add up around the
        // pager.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(innerPadding)
                .padding(insets),
        ) { page ->
            when (page) {
                // Pages outside 0 to 3 match no branch and draw nothing.
                0 -> {
                    // Hides the keyboard before moving on, so it does not stay open over page 1.
                    NameCollection(
                        onEvent = viewModel::onEvent,
                        uiState = uiState.value,
                        onNavigateToNext = {
                            keyboardController?.hide()
                            coroutineScope.launch {
                                // animateScrollToPage suspends, so it runs in a launched coroutine
                                // and the click handler returns at once.
                                pagerState.animateScrollToPage(1)
                            }
                        },
                    )
                }

                1 -> {
                    // navigateToAddSongs moves to page 2, the visibility step, not yet to the song
                    // page.
                    CreateCollection(
                        uiState = uiState.value,
                        onEvent = viewModel::onEvent,
                        navigateToAddSongs = {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(2)
                            }
                        },
                        onNavigateToMoveAndCrop = onNavigateToMoveAndCrop,

                        )
                }

                2 -> {
                    // This page gets a visibility callback that wraps the value in an
                    // OnVisibilityChanged event instead of the raw onEvent.
                    ChooseVisibility(
                        state = uiState.value,
                        onVisibilityChanged = { viewModel.onEvent(CreateCollectionsEvents.OnVisibilityChanged(it)) },
                        onNextClicked = {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(3)
                            }
                        }
                    )
                }

                3 -> {
                    // The last page has no forward callback; a chosen song goes to onSongSelected
                    // through viewSong.
                    AddSongsToCollection(
                        modifier = Modifier, state = uiState.value,
                        onEvent = viewModel::onEvent,
                        viewSong = onSongSelected
                    )
                }

            }
        }
    }
}
