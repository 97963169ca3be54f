/*
 * Defines the closed set of user and lifecycle events a song list screen can emit, each subtype
 * either a payload-free singleton or a small carrier of the value that changed. Because the class
 * is sealed, a `when` over SongListEvents can be exhaustive, so adding a subtype forces every such
 * handler to cover it.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

sealed class SongListEvents {
    data class OnSongSetInMyLibrary(val songModel: SongModel, val isSet: Boolean) :
        SongListEvents()

    data class OnShowUnavailableSongSheet(val show: Boolean) : SongListEvents()
    data class OnShowSomethingWrongDialog(val show: Boolean) : SongListEvents()
    /**
     * The song parameter is nullable, so this event can also carry no song at all.
     */
    data class OnSetUnavailableSong(val songModel: SongModel?) : SongListEvents()
    /**
     * Parameterless events are data objects, giving a single instance with value equality and a
     * readable toString.
     */
    data object OnToggleMobileDataConfDialog : SongListEvents()
    data object OnToggleMobileDataConfDontAskAgain : SongListEvents()
    data object OnDownloadConfConfirm : SongListEvents()
    data object OnDownloadConfCancel : SongListEvents()
    data object OnTogglePrintCollectionSheet : SongListEvents()
    data object AddSongs : SongListEvents()
    data object EditCollection : SongListEvents()
    data object CollectionSettings : SongListEvents()
    data object OpenSort : SongListEvents()
    data class OnSort(val sortMenuItem: SortMenuItem) : SongListEvents()
    data object ShareCollection : SongListEvents()
    data object ShareBook : SongListEvents()
    data object OnSubmitReport : SongListEvents()
    data object SaveAllSongs : SongListEvents()
    data class OnReportValueChanged(val value: String) : SongListEvents()
    data class OnSearchChanged(val songQuery: String) : SongListEvents()
    data object OnToggleFavorite : SongListEvents()
    data object OnPrintClicked : SongListEvents()
    data object OnClearError : SongListEvents()
    data object OnInitiateLoad : SongListEvents()
    data object OnLoadMoreSongs : SongListEvents()
    // Always represents a hidden bottom bar; all instances are equal.
    class OnSetBottomBarVisible : SongListEvents() {
        override fun toString(): String {
            return "OnSetBottomBarVisible(visible=false)"
        }

        // Equality checks only the type, since the class has no fields to compare.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnSetBottomBarVisible) return false

            return true
        }

        override fun hashCode(): Int {
            // Returning one constant hash keeps hashCode consistent with equals, where every
            // instance compares equal.
            return false.hashCode()
        }
    }
    data class OnSetSearching(val focused: Boolean) : SongListEvents()
}
