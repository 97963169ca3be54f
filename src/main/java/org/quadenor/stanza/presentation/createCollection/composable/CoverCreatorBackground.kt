/*
 * Copies the cropped image held in DataRepository into the given state and, when one exists,
 * switches the cover to a photo background with a fixed back color.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.utils.DataRepository

fun setCroppedBackground(
    croppedBitmap: MutableState<ImageBitmap?>,
    onSetBackgroundType: (BackgroundType) -> Unit,
    onBackColorChanged: (Color) -> Unit
) {
    croppedBitmap.value = DataRepository.croppedImageBitmap
    // With no cropped image the state becomes null and neither callback runs.
    croppedBitmap.value?.let {
        onSetBackgroundType(BackgroundType.Photo)
        onBackColorChanged(Color(0xFF9E9E9E))
    }
}
