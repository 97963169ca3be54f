/*
 * Bundles the seven arguments of a CaptureBookCover call as read-only fields and, when invoked
 * inside a composable, draws CaptureBookCover with them unchanged, so the cover can be described
 * once and rendered wherever the instance is called.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Color

class CaptureBookCoverKtCaptureBookCover2(
    val modifier: Modifier, val backgroundColor: Color, val borderColor: Color,
    val collectionName: String, val imageBitmap: ImageBitmap?, val titleVisible: Boolean,
    val borderVisible: Boolean
) {
    @Composable
    operator fun invoke() {
        CaptureBookCover(
            modifier = modifier,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            collectionName = collectionName,
            imageBitmap = imageBitmap,
            titleVisible = titleVisible,
            borderVisible = borderVisible
        )
    }
}
