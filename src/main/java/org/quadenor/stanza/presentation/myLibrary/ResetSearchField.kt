/*
 * While searching, launches the focus request in focusScope; otherwise it sends an empty query.
 * Either way, it then copies the stored search value into the text field.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun resetSearchField(
    focusScope: CoroutineScope,
    viewModel: MyLibraryViewModel,
    state: State<MyLibraryState>,
    focusRequester: FocusRequester,
    textState: MutableState<TextFieldValue>
) {
    if (state.value.searching)
        focusScope.launch {
            requestSearchFocus(
                focusRequester,
                viewModel,
                state
            )
        }
    else
        viewModel.onEvent(MyLibraryEvents.OnSearchChanged(""))
    // Runs at once and does not wait for the launched coroutine. TextRange(length) puts the cursor
    // at the end, for example "abc" gives position 3.
    textState.value = textState.value.copy(
        text = state.value.searchValue,
        selection = TextRange(state.value.searchValue.length)
    )
}
