/*
 * Defines the closed set of events for the discover screen; because the class is sealed, a when
 * over DiscoverEvents can be exhaustive without an else branch, so every new subtype must be
 * handled there.
 */
package org.quadenor.stanza.presentation.discover

import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel

sealed class DiscoverEvents {
    /**
     * Events without data are data objects, so each is one instance that compares equal by type.
     */
    data object OnRetry : DiscoverEvents()
    data class OnQueryChange(val query: String) : DiscoverEvents()
    data object OnClearSnackBarError : DiscoverEvents()
    data object OnClearSearchError : DiscoverEvents()
    data object OnSearch : DiscoverEvents()
    data object OnToggleSomethingWrongDialog : DiscoverEvents()
    data object OnReportIssue : DiscoverEvents()
    data class OnReportValueChanged(val value: String) : DiscoverEvents()
    data class OnChipClicked(val searchType: SearchType) : DiscoverEvents()
    /**
     * One event carries both the true and false isSet states, and the book and collection events
     * below have the same shape.
     */
    data class OnSetSongInMyLibrary(val songModel: SongModel, val isSet: Boolean) : DiscoverEvents()
    data class OnSetBookInMyLibrary(val bookModel: BookModel, val isSet: Boolean) : DiscoverEvents()
    data class OnSetCollectionInMyLibrary(val collectionsModel: CollectionsModel, val isSet: Boolean) : DiscoverEvents()
    data object OnResetSearchChips : DiscoverEvents()
    data class OnSearchingChanged(val searchActive: Boolean) : DiscoverEvents()
    data class OnShowUnavailableSong(val events: Boolean) : DiscoverEvents()
    /**
     * songModel is nullable, so this event may also carry null.
     */
    data class SetUnavailableSong(val songModel: SongModel?) : DiscoverEvents()
    data class OnEnteredNewNav(val nav: String) : DiscoverEvents()
    data object OnNavigated : DiscoverEvents()
    data object OnChangeDialogErrorCode : DiscoverEvents()
    data class OnThumbsUpPressed(val id: String) : DiscoverEvents()
    data class OnThumbsDownPressed(val id: String) : DiscoverEvents()
    data object OnDismissedIssue : DiscoverEvents()
}
