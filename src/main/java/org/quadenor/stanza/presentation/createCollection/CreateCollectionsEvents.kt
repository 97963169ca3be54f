/*
 * Declares the closed set of user actions a create-collection screen can emit. Each class reports
 * the new value with the event, while each object stands alone with no payload.
 */
package org.quadenor.stanza.presentation.createCollection

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import org.quadenor.stanza.domain.models.SongModel

/**
 * Being sealed, every subtype is declared here, so a when over these events can be exhaustive
 * without an else branch, and adding an event makes each such when handle it.
 */
sealed class CreateCollectionsEvents {

    data class OnCollectionNameChange(val collectionName:String): CreateCollectionsEvents()
    data class OnScreenNameChanged(val screenName:String): CreateCollectionsEvents()
    data class OnSearchQueryChanged(val searchQuery: String):CreateCollectionsEvents()
    data class OnSearchingStateChanged(val searchActive: Boolean): CreateCollectionsEvents()
    data class OnSetBorderVisibility(val visible:Boolean): CreateCollectionsEvents()
    data class OnSetTitleVisibility(val visible:Boolean): CreateCollectionsEvents()
    data class OnBackgroundColorChanged(val color: Color): CreateCollectionsEvents()
    data class OnBorderColorChanged(val color: Color): CreateCollectionsEvents()
    data class OnVisibilityChanged(val visibility: Visibility): CreateCollectionsEvents()
    data class OnCoverBitMapSet(val bitMap: Bitmap): CreateCollectionsEvents()
    data class OnSetBackgroundType(val backgroundType: BackgroundType): CreateCollectionsEvents()
    /**
     * One event covers both directions for a song, with isAdded telling which state it is being
     * set to.
     */
    data class OnSetSongInCollections(val song: SongModel, val isAdded: Boolean): CreateCollectionsEvents()
    /**
     * As data objects, these are single instances whose toString prints their own name.
     */
    data object OnToggleSelectedSongVisibility : CreateCollectionsEvents()
    data object OnOpenColorPicker: CreateCollectionsEvents()
    data object OnSaveCollection: CreateCollectionsEvents()
    data object OnClearSnackBarError : CreateCollectionsEvents()
    data object OnRetry: CreateCollectionsEvents()
}
