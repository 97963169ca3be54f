/*
 * A no-argument callback that toggles the print sheet when classId is 1 and reloads songs for 0 or
 * any other value.
 */
package org.quadenor.stanza.presentation.songImage

class SongImageViewModelAction(
    private val model: SongImageViewModel,
    private val classId: Int
):()->Unit{

    override fun invoke() {
        val classId = classId
        when(classId){
            0 -> model.loadSongs()
            1 -> model.onEvent(SongImageEvents.OnTogglePrintSheetOpen)
            else -> model.loadSongs()
        }
    }
}
