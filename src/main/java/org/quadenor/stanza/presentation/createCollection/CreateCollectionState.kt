/*
 * Immutable snapshot of the create-collection screen: name, colours, background and cover choices,
 * visibility, song lists, error texts and busy flags such as searching and saving.
 */
package org.quadenor.stanza.presentation.createCollection

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.Color
import org.quadenor.stanza.domain.models.SongModel

data class CreateCollectionState (
    val collectionName:String,
    val screenName:String,
    val colorPickerOpen: Boolean,
    val backgroundColor: Color,
    val borderColor: Color,
    val backgroundType: BackgroundType?,
    val selectedPhoto : Uri?,
    val coverBitMap : Bitmap?,
    val visibility: Visibility,
    val songList: List<SongModel>,
    val discoverSongList: List<SongModel>,
    val songListError:String,
    val searchError: String,
    val isRefreshing: Boolean,
    val snackBarError: String,
    val searchQuery:String,
    val searching: Boolean,
    val saving: Boolean,
    val titleVisible: Boolean,
    val borderVisible: Boolean,
    val selectedSongVisibility: Boolean,
)
