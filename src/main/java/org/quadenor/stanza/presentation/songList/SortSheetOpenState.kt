/*
 * Initializer that creates a sort sheet flag that starts closed.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SortSheetOpenState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        // Each call makes a new state, so callers sharing one flag must keep the returned object.
        return mutableStateOf(false)
    }
}
