/*
 * Waits 200 ms and focuses the search field. It then resends a non-empty stored search value to
 * the view model as OnSearchChanged.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestSearchFocus(
    focusRequester: FocusRequester,
    viewModel: MyLibraryViewModel,
    state: State<MyLibraryState>
) {
    delay(200)
    focusRequester.requestFocus()
    if (state.value.searchValue.isNotEmpty()) {
        viewModel.onEvent(MyLibraryEvents.OnSearchChanged(state.value.searchValue))
    }
}
