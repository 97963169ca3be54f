/*
 * Acts as a no-argument callable that turns an integer id into one SongImageEvents value and sends
 * it to onEvent, so ids outside 0–21 fall back to OnFavoriteToggle.
 */
package org.quadenor.stanza.presentation.songImage

class SongImageEventAction(
    val classId: Int,
    val onEvent: (SongImageEvents) -> Unit
) : () -> Unit {
    override fun invoke(): Unit =
        when(classId) {
            0 -> onEvent(SongImageEvents.OnFavoriteToggle)
            1 -> onEvent(SongImageEvents.OnRetry)
            2 -> onEvent(SongImageEvents.OnToggleFullScreen)
            3 -> onEvent(SongImageEvents.OnToggleAddToCollectionSheetOpen)
            4 -> onEvent(SongImageEvents.OnSaveCollection)
            5 -> onEvent(SongImageEvents.OnPrintClicked)
            // These fourteen ids share one event: classId 12 or 21 both send OnTogglePitchSheet.
            6, 7,8,9,10,11,12,13,14,15,
            16,17,18,21 -> onEvent(SongImageEvents.OnTogglePitchSheet)
            19 -> onEvent(SongImageEvents.OnReportIssue)
            20 -> onEvent(SongImageEvents.OnTogglePrintSheetOpen)
            else -> onEvent(SongImageEvents.OnFavoriteToggle)
        }
}
