/*
 * Turns one-argument UI callbacks for the cover options into CreateCollectionsEvents and sends
 * each through the events callback. One class serves five callbacks: the argument arrives untyped,
 * and each classId branch casts it to the type its event needs.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import androidx.compose.ui.graphics.Color
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents

class CoverOptionCallback(
    private val events: (CreateCollectionsEvents) -> Unit,
    private val classId: Int
): Function1<Any?, Unit> {
    // classId selects which of the cover option callbacks this instance forwards
    override fun invoke(p1: Any?) {
        when(classId) {
            0 -> {
                // A p1 of another type makes the cast throw ClassCastException, so each instance
                // must only be handed values that match its classId.
                val it = p1 as Color
                events(CreateCollectionsEvents.OnBorderColorChanged(it))
            }
            1 -> {
                val it = p1 as Color
                events(CreateCollectionsEvents.OnBackgroundColorChanged(it))
            }
            2 -> {
                val it = p1 as BackgroundType
                events(CreateCollectionsEvents.OnSetBackgroundType(it))
            }
            3 -> {
                val it = p1 as Boolean
                events(CreateCollectionsEvents.OnSetTitleVisibility(it))
            }
            else -> {
                // Any classId above 3, such as 4 or 9, lands here and sets border visibility.
                val it = p1 as Boolean
                events(CreateCollectionsEvents.OnSetBorderVisibility(it))
            }
        }
    }
}
