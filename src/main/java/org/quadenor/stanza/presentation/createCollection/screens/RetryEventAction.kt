/*
 * Wraps the events callback as a no-argument function that sends OnRetry every time it is invoked.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents

class RetryEventAction(
    private val events: (CreateCollectionsEvents) -> Unit
) : () -> Unit {
    override fun invoke() = events(CreateCollectionsEvents.OnRetry)
}
