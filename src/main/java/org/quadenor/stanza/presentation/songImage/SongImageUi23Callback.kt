/*
 * Forwards a UI callback value to onEvent: id 0 toggles the something-wrong dialog, and any other
 * id reports the new string value.
 */
package org.quadenor.stanza.presentation.songImage

class SongImageUi23Callback(val onEvent: (SongImageEvents) -> Unit, val id: Int) :
    Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (id) {
            0 -> {
                value as Boolean
                onEvent(SongImageEvents.OnToggleSomethingWrongDialog)
            }
            else -> onEvent(SongImageEvents.OnReportValueChanged(value as String))
        }
    }
}
