/*
 * Sets a graphics layer's alpha to 0.5 when shaded and to 1 otherwise, dimming its content.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class SongImageUi17AlphaLayer(val shaded: Boolean) :
    Function1<ReusableGraphicsLayerScope, Unit> {
    override fun invoke(scope: ReusableGraphicsLayerScope) {
        scope.alpha = if (shaded) 0.5f else 1f
    }
}
