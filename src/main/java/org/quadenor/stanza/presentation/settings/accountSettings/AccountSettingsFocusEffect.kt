/*
 * When the rename dialog enters composition, focuses its text field and fills it with the current
 * name from state.
 */
package org.quadenor.stanza.presentation.settings.accountSettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

@Composable
fun FocusAndRestoreName(
    focusRequester: FocusRequester,
    textState: MutableState<TextFieldValue>,
    state: State<AccountSettingsState>
) {
    // Runs once per entry into composition, so later changes to the name in state don't overwrite
    // what the user is typing.
    LaunchedEffect(Unit) {
        // The short wait lets the text field attach to the focus requester; requesting focus
        // before it is attached would fail.
        delay(100)
        focusRequester.requestFocus()
        // Put the current name into the field with the cursor at its end
        textState.value = textState.value.copy(
            text = state.value.name,
            selection = TextRange(
                index = state.value.name.length
            )
        )
    }
}
