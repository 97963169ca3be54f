/*
 * Holds every argument of a BackgroundRow call as a read-only field and draws BackgroundRow with
 * them when the instance is invoked from a composable, so a caller can fix the arguments once and
 * render the row later.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Color
import org.quadenor.stanza.presentation.createCollection.BackgroundType

class BackgroundRowKtBackgroundRow2(
    val modifier: Modifier,
    val backgroundType: BackgroundType,
    val backgroundColor: Color,
    val borderColor: Color,
    val imageBitmap: ImageBitmap?,
    val onClickPhoto: () -> Unit,
    val onClickColor: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Each field is passed by name, unchanged, to the matching parameter.
        BackgroundRow(
            modifier = modifier,
            backgroundType = backgroundType,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            imageBitmap = imageBitmap,
            onClickPhoto = onClickPhoto,
            onClickColor = onClickColor
        )
    }
}
