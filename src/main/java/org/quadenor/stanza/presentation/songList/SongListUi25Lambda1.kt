/*
 * Callbacks for the sort sheet and the search field: each updates local Compose state first, then
 * forwards the change to onEvent as a SongListEvents value.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

class SongListUi25Lambda1(
    private val sortSheetOpen: MutableState<Boolean>,
    private val onEvent: (SongListEvents) -> Unit
): (SortMenuItem) -> Unit {
    override fun invoke(selectedSort: SortMenuItem) {
        sortSheetOpen.value = false
        onEvent(SongListEvents.OnSort(selectedSort))
    }
}

class SongListUi25Lambda1_1(
    private val onEvent: (SongListEvents) -> Unit,
    private val searchValue: MutableState<TextFieldValue>
): (TextFieldValue) -> Unit {
    override fun invoke(textValue: TextFieldValue) {
        // Stores the full TextFieldValue, keeping cursor and selection, but sends only the plain
        // text, so text styling is dropped.
        searchValue.value = textValue
        onEvent(SongListEvents.OnSearchChanged(textValue.annotatedString.text))
    }
}
