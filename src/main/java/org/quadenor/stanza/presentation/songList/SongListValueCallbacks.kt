/*
 * Adapters that turn value-taking UI callbacks into SongListEvents sent to onEvent, covering sheet
 * and dialog visibility, the report text and search focus.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.ui.focus.FocusState

class ShowUnavailableSongSheetCallback(private val onEvent: (SongListEvents) -> Unit): (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        onEvent(SongListEvents.OnShowUnavailableSongSheet(show))
    }
}

class DontAskAgainCheckedCallback(private val onEvent: (SongListEvents) -> Unit): (Boolean) -> Unit {
    /**
     * The checked value is not sent; each change toggles the stored flag instead.
     */
    override fun invoke(checked: Boolean) {
        onEvent(SongListEvents.OnToggleMobileDataConfDontAskAgain)
    }
}

class SomethingWrongDialogCallback(private val onEvent: (SongListEvents) -> Unit): (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        onEvent(SongListEvents.OnShowSomethingWrongDialog(show))
    }
}

class ReportValueCallback(private val onEvent: (SongListEvents) -> Unit): (String) -> Unit {
    override fun invoke(report: String) {
        onEvent(SongListEvents.OnReportValueChanged(report))
    }
}

class SearchFocusCallback(private val onEvent: (SongListEvents) -> Unit): (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Every focus change is forwarded, so losing focus reports false just as gaining it
        // reports true.
        onEvent(SongListEvents.OnSetSearching(focusState.isFocused))
    }
}
