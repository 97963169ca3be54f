/*
 * Writes a query into the search field's state and focuses the field only while searching.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal suspend fun applySearchValue(
    value: String,
    searching: Boolean,
    focusRequester: FocusRequester,
    textState: MutableState<TextFieldValue>,
) {
    // A collapsed selection at value.length, for example 4 for "jazz", puts the cursor at the end.
    textState.value = textState.value.copy(
        text = value,
        selection = TextRange(value.length),
    )
    if (searching) focusRequester.requestFocus()
}
