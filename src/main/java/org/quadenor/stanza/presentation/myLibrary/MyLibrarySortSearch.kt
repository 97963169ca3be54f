/*
 * UI handlers that first update local Compose state and then notify the view model. Sorting closes
 * the sort menu and sends the chosen filter. A search edit stores the field value and sends its
 * plain text.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

fun myLibrarySortAction(
    showSortMenu: MutableState<Boolean>,
    viewModel: MyLibraryViewModel,
    sortFilter: SortMenuItem
) {
    showSortMenu.value = false
    viewModel.onEvent(MyLibraryEvents.OnSort(sortFilter))
}

fun myLibrarySearchChangeAction(
    textState: MutableState<TextFieldValue>,
    viewModel: MyLibraryViewModel,
    newValue: TextFieldValue
) {
    textState.value = newValue
    viewModel.onEvent(MyLibraryEvents.OnSearchChanged(newValue.annotatedString.text))
}
