/*
 * Replaces the search text while keeping the rest of the field value, and requests focus only
 * while searching.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal fun setTextAndFocus(
    value: String,
    searching: Boolean,
    focusRequester: FocusRequester,
    textState: MutableState<TextFieldValue>
) {
    // Cursor is placed at the end of the new text
    textState.value = textState.value.copy(
        text = value,
        selection = TextRange(value.length)
    )

    // When not searching, the text still changes but focus is left as it is.
    if (searching) {
        focusRequester.requestFocus()
    }
}
