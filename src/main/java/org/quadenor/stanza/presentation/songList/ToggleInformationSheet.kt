/*
 * Flips a shared Boolean state, so the information sheet closes when open and opens when closed.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.MutableState

class ToggleInformationSheet(
    private val informationSheetOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        informationSheetOpen.value = !informationSheetOpen.value
    }
}
