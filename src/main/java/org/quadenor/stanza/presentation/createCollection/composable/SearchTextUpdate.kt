/*
 * Sets a text field's text with the cursor at its end, and requests focus only while searching.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

fun updateSearchText(textState: MutableState<TextFieldValue>, text: String, searching: Boolean, focusRequester: FocusRequester) {
    // A collapsed range at text.length places the cursor last, e.g. position 3 for "abc".
    textState.value = textState.value.copy(text = text, selection = TextRange(text.length))
    if (searching) {
        focusRequester.requestFocus()
    }
}
