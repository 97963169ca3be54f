/*
 * Turns a one-argument callback into a DiscoverEvents dispatch, casting the value to the type the
 * classId-selected event needs; a mismatched type throws ClassCastException.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.ui.focus.FocusState

internal class DiscoverUiValueLambda(
    private val onEvents: (DiscoverEvents) -> Unit,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> onEvents(DiscoverEvents.OnShowUnavailableSong(p1 as Boolean))
            1 -> {
                // The Boolean is cast but ignored; the dialog toggles either way.
                p1 as Boolean
                onEvents(DiscoverEvents.OnToggleSomethingWrongDialog)
            }
            2 -> onEvents(DiscoverEvents.OnReportValueChanged(p1 as String))
            3 -> onEvents(DiscoverEvents.OnQueryChange(p1 as String))
            4 -> onEvents(DiscoverEvents.OnChipClicked(p1 as SearchType))
            else -> {
                val focusState = p1 as FocusState
                // Losing focus sends nothing, so OnSearchingChanged only ever receives true.
                if (focusState.isFocused) {
                    onEvents(DiscoverEvents.OnSearchingChanged(focusState.isFocused))
                }
            }
        }
    }
}
