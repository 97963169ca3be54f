/*
 * Wraps the browse screen in an animated show and hide that follows full screen mode. The class
 * only stores its constructor arguments. When the instance is invoked inside a composable, it
 * forwards all of them except fullScreen unchanged to BrowseContent.
 */
package org.quadenor.stanza.presentation.songImage

import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import kotlinx.coroutines.CoroutineScope

/**
 * fullScreen is a plain Boolean fixed at construction, so the content only toggles when a new
 * instance with a different value is invoked.
 */
class AnimatedVisibilityContent(
    private val fullScreen: Boolean,
    private val state: SongImageState,
    private val bottomBarVisible: MutableState<Boolean>,
    private val onBack: () -> Unit,
    private val showMenu: MutableState<Boolean>,
    private val onEvent: (SongImageUiEvent) -> Unit,
    private val openSongArrangementList: () -> Unit,
    private val context: Context,
    private val animatedScope: CoroutineScope,
    private val pagerState: PagerState,
) {
    // Shows the browse content only while the song image is not in full screen mode.
    @Composable
    operator fun invoke() {
        // The default transitions fade and expand the content in, and shrink and fade it out.
        AnimatedVisibility(
            visible = !fullScreen,
            modifier = Modifier.fillMaxWidth(),
        ) {
            BrowseContent(
                state = state,
                bottomBarVisible = bottomBarVisible,
                onBack = onBack,
                showMenu = showMenu,
                onEvent = onEvent,
                openSongArrangementList = openSongArrangementList,
                context = context,
                animatedScope = animatedScope,
                pagerState = pagerState,
            )
        }
    }
}
