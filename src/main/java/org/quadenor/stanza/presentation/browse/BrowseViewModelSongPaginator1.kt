/*
 * Adapts one-argument UI callbacks onto BrowseViewModel. Each instance takes an untyped value and
 * either writes the loading flag straight into state or wraps the value in a BrowseEvents event
 * passed to onEvent.
 */
package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.presentation.discover.SearchType

// One class serves several callbacks; classId selects which one runs.
class BrowseViewModelSongPaginator1(
    private val viewModel: BrowseViewModel,
    private val classId: Int
): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Each case casts value to the type it expects, and a value of another type throws
        // ClassCastException.
        when (classId) {
            0 -> viewModel._state.update { it.copy(isLoading = value as Boolean) }
            1 -> viewModel.onEvent(BrowseEvents.OnSearchQueryChange(value as String))
            2 -> viewModel.onEvent(BrowseEvents.OnChipClicked(value as SearchType))
            // The Boolean is only cast, and the event always carries false.
            3 -> {
                value as Boolean
                viewModel.onEvent(BrowseEvents.OnShowUnavailableSong(false))
            }
            // The Boolean is only cast, and each call toggles the dialog whatever its value.
            4 -> {
                value as Boolean
                viewModel.onEvent(BrowseEvents.OnToggleSomethingWrongDialog)
            }
            else -> viewModel.onEvent(BrowseEvents.OnReportValueChanged(value as String))
        }
    }
}
