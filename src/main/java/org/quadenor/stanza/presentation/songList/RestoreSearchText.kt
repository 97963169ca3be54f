/*
 * Puts a saved search query back into the search field with the cursor after its last character.
 * When the query is non-empty, it also launches a coroutine on focusScope to focus the field.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun restoreSearchText(
    state: SongListState,
    focusScope: CoroutineScope,
    focusRequester: FocusRequester,
    textState: MutableState<TextFieldValue>
) {
    // An empty query skips the focus request, leaving the field unfocused.
    if (state.searchValue.isNotEmpty())
        focusScope.launch {
            requestFocusAfterDelay(focusRequester)
        }
    // Restore the search text with the cursor placed at its end
    textState.value = textState.value.copy(
        text = state.searchValue,
        selection = TextRange(state.searchValue.length, state.searchValue.length)
    )
}
