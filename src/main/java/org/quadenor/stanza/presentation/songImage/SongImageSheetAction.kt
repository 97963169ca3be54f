/*
 * Acts as a callable that closes the info sheet and sends one event chosen by classId: 0 toggles
 * the something-wrong dialog, any other id toggles the add-to-collection sheet.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.runtime.MutableState

class SongImageSheetAction(
    val classId: Int,
    val onEvent: (SongImageEvents) -> Unit,
    val infoSheetOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                // Here the event goes out before the sheet closes.
                onEvent(SongImageEvents.OnToggleSomethingWrongDialog)
                infoSheetOpen.value = false
            }

            else -> {
                infoSheetOpen.value = false
                onEvent(SongImageEvents.OnToggleAddToCollectionSheetOpen)
            }
        }
    }
}
