/*
 * Immutable snapshot of collection settings: title, cover, visibility, an optional replacement
 * bitmap, the optional loaded collection, colors, sheet, picker, deletion and loading flags, and
 * error texts.
 */
package org.quadenor.stanza.presentation.collectionSettings

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.createCollection.Visibility

/**
 * No field has a default, so every constructor call passes all eighteen; copy() yields changed
 * instances, and equality compares all eighteen fields.
 */
data class CollectionSettingsState (
    val collectionsTitle: String,
    val cover: String,
    val visibility: Visibility,
    val newCover: Bitmap?,
    val collection: CollectionAndSongsModel?,
    val isCoverSheetOpen: Boolean,
    val backgroundColor: Color,
    val borderColor: Color,
    val coverBackgroundType: BackgroundType?,
    val colorPickerOpen: Boolean,
    val isLoading: Boolean,
    val error: String,
    val snackBarError: String,
    val titleVisible: Boolean,
    val borderVisible: Boolean,
    val showConfirmDeleteCollection: Boolean,
    val loadingDelete: Boolean,
    val stagingServer: Boolean
)
