/*
 * The events that CollectionSettingsScreen sends to its view model. Data objects carry no payload
 * and stand for one-shot actions or flag toggles. Data classes carry the new value for one
 * setting, such as a title, a visibility, a Compose Color or a background type. Because the class
 * is sealed, a when over these events can be exhaustive.
 */
package org.quadenor.stanza.presentation.collectionSettings

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.createCollection.Visibility

/** The collection-settings events, as CollectionSettingsViewModel.onEvent handles them. */
sealed class CollectionSettingsEvents {
    data object OnRetry : CollectionSettingsEvents()
    data class OnTitleChanged(val title: String) : CollectionSettingsEvents()
    data class OnVisibilityChanged(val visibility: Visibility) : CollectionSettingsEvents()
    data object OnSaveCollection : CollectionSettingsEvents()
    data object OnDeleteCollection : CollectionSettingsEvents()
    data object OnToggleEditCoverSheet : CollectionSettingsEvents()
    data object OnToggleColorPicker : CollectionSettingsEvents()
    data class OnBorderColorChanged(val color: Color) : CollectionSettingsEvents()
    data class OnBackgroundColorChanged(val color: Color) : CollectionSettingsEvents()
    data class OnSetBackgroundType(val type: BackgroundType) : CollectionSettingsEvents()
    /**
     * Carries an Android Bitmap rather than a Compose ImageBitmap; the screen converts newCover
     * with asImageBitmap before drawing it.
     */
    data class OnSaveClicked(val imageBitmap: Bitmap) : CollectionSettingsEvents()
    data object OnClearSnackBarError : CollectionSettingsEvents()
    /**
     * Title and border visibility carry the target value directly, while the Toggle events carry
     * none.
     */
    data class OnSetTitleVisibility(val visible: Boolean) : CollectionSettingsEvents()
    data class OnSetBorderVisibility(val visible: Boolean) : CollectionSettingsEvents()
    data object OnToggleDeleteCollectionDialog : CollectionSettingsEvents()
    data object OnToggleLoadingDelete : CollectionSettingsEvents()
}
