package org.quadenor.stanza.presentation.addSongsCollection.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

suspend fun applySearchText(
    value: String,
    searching: Boolean,
    focusRequester: FocusRequester,
    textState: MutableState<TextFieldValue>,
) {
    // Replace the text and put the cursor at its end
    textState.value = textState.value.copy(
        text = value,
        selection = TextRange(value.length),
    )

    // Focus moves to the field only while searching; otherwise the text changes and focus stays
    // where it was.
    if (searching) focusRequester.requestFocus()
}
