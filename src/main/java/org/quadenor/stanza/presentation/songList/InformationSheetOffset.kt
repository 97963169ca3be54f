/*
 * Exposes a mutable Offset state as a no-argument function that returns its current value.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class InformationSheetOffset(private val informationSheetOpen: MutableState<Offset>) : () -> Offset {
    override fun invoke(): Offset {
        // The value is read anew on every call and never cached.
        return informationSheetOpen.value
    }
}
