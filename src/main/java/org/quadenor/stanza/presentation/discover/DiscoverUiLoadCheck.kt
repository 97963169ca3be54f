/*
 * Calls onLoadFinished after each change of the song list, but only when the new list is
 * non-empty.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun DiscoverUiLoadCheck(
    state: DiscoverState,
    onLoadFinished: () -> Unit
) {

    LaunchedEffect(state.songList) {
        if(state.songList.isNotEmpty()) {onLoadFinished()}
    }
}
