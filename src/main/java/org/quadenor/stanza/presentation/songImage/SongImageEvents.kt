/*
 * Defines the closed set of inputs the song viewer can send to its view model. These cover pager
 * moves, favorite and collection edits, sheet and dialog toggles, printing, issue reports and the
 * start and stop of view usage. Because the class is sealed, any exhaustive `when` over it must
 * handle each subtype, so a new event needs a branch there. Data objects carry no payload, and
 * data classes carry the values the handler needs.
 */
package org.quadenor.stanza.presentation.songImage

import org.quadenor.stanza.domain.models.SongModel

/** What the song viewer asks of [SongImageViewModel.onEvent]. */
sealed class SongImageEvents {
    data class OnClearErrorAtPosition(val index: Int) : SongImageEvents()
    data object OnRetry : SongImageEvents()
    data class OnSongSwipe(val index: Int) : SongImageEvents()
    /**
     * The previous, current and next song events each carry a nullable song, so the handler must
     * accept null for any of the three slots.
     */
    data class OnPreviousSongSet(val previousSong: SongModel?) : SongImageEvents()
    data class OnCurrentSongSet(val currentSong: SongModel?) : SongImageEvents()
    data class OnNextSongSet(val nextSong: SongModel?) : SongImageEvents()
    data class SetCurrentSongModel(val songModel: SongModel?) : SongImageEvents()
    data object OnFavoriteToggle : SongImageEvents()
    data object OnToggleFullScreen : SongImageEvents()
    data object OnLoadCollections : SongImageEvents()
    /**
     * isSelected is the checkbox's new state for that collection.
     */
    data class OnCollectionCheckChange(val collection: CollectionWithSongsPresentationModel, val isSelected: Boolean) : SongImageEvents()
    data object OnSaveCollection : SongImageEvents()
    data object OnClearSnackBar : SongImageEvents()
    data object OnToggleAddToCollectionSheetOpen : SongImageEvents()
    data object OnTogglePrintSheetOpen : SongImageEvents()
    data object OnPrintClicked : SongImageEvents()
    data object OnTogglePitchSheet : SongImageEvents()
    data object OnStartViewUsage : SongImageEvents()
    /**
     * Stopping carries the last and current songs, both nullable, plus whether the viewer was in
     * the pager.
     */
    data class OnStopViewUsage(val lastSong: SongModel?, val inPager: Boolean, val currentSong: SongModel?) : SongImageEvents()
    data class OnSetIsChangingConfigurations(val isChangingConfig: Boolean) : SongImageEvents()
    data object OnToggleSomethingWrongDialog : SongImageEvents()
    data class OnReportValueChanged(val report: String) : SongImageEvents()
    data object OnReportIssue : SongImageEvents()
}
