/*
 * Returns a remembered back/clear handler: while searching it clears focus and resets the query,
 * the search error, the chips and the searching flag through onEvents; otherwise it calls
 * onBackClicked.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager

@Composable
fun DiscoverUiBackOrClear(
    searching: Boolean,
    focusManager: FocusManager,
    onEvents: (DiscoverEvents) -> Unit,
    onBackClicked: () -> Unit
): () -> Unit {

    // Keyed on every input, so the handler is rebuilt whenever searching flips.
    return remember(searching, focusManager, onEvents, onBackClicked) {
        {
            if (searching) {
                focusManager.clearFocus()
                onEvents(DiscoverEvents.OnQueryChange(""))
                onEvents(DiscoverEvents.OnClearSearchError)
                onEvents(DiscoverEvents.OnResetSearchChips)
                onEvents(DiscoverEvents.OnSearchingChanged(false))
            }
            else onBackClicked()
        }
    }
}
