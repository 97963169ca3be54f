package org.quadenor.stanza.presentation.edit_collection

/**
 * Navigates back each time the view model reports a successful save.
 */
internal suspend fun collectSuccessEvents(
    model: EditCollectionViewModel,
    onBackClicked: () -> Unit
) {
    // Suspends for as long as collection runs, so launch this in its own coroutine.
    model.successChannel.collect {
        onBackClicked()
    }
}
