/*
 * Passes each value emitted on the view model's channel to onSuccess, in order.
 */
package org.quadenor.stanza.presentation.createCollection

import org.quadenor.stanza.CollectionCallback

suspend fun collectSuccess(model: CreateCollectionViewModel, onSuccess: CollectionCallback) {
    model.channel.collect(onSuccess)
}
