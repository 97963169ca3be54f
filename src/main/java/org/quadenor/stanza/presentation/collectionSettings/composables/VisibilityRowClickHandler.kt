/*
 * Turns a row click into a visibility-change event: the handler keeps the event callback and a
 * class id, and each call sends one Visibility value to that callback.
 */
package org.quadenor.stanza.presentation.collectionSettings.composables

import org.quadenor.stanza.presentation.collectionSettings.CollectionSettingsEvents
import org.quadenor.stanza.presentation.createCollection.Visibility

class VisibilityRowClickHandler(
    private val events: (CollectionSettingsEvents) -> Unit,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        // Only 0 maps to Private; any other id, e.g. 1 or -1, maps to Public.
        when (classId) {
            0 -> events.invoke(CollectionSettingsEvents.OnVisibilityChanged(Visibility.Private))
            else -> events.invoke(CollectionSettingsEvents.OnVisibilityChanged(Visibility.Public))
        }
    }
}
