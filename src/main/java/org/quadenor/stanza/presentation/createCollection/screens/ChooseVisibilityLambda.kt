/*
 * Sends a visibility change through the events callback each time the instance is invoked,
 * choosing the value from classId.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents
import org.quadenor.stanza.presentation.createCollection.Visibility

class `ChooseVisibilityKt$ChooseVisibility$1$1$1$1`(
    private val events: (CreateCollectionsEvents) -> Unit,
    private val classId: Int
): Function0<Unit> {
    override fun invoke() {
        // Only 0 maps to Private; every other classId, for example 1 or 5, sends Public.
        when(classId) {
            0 ->
                    events(CreateCollectionsEvents.OnVisibilityChanged(Visibility.Private))

            else ->
                    events(CreateCollectionsEvents.OnVisibilityChanged(Visibility.Public))

        }
    }
}
