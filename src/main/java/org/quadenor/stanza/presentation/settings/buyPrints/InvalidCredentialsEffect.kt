/*
 * Suspends while collecting the view model's invalid-credentials stream, calling
 * onCredentialsInvalid for each value; it needs its own coroutine.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

suspend fun collectInvalidCredentials(
    viewModel: BuyPrintsViewModel,
    onCredentialsInvalid: () -> Unit
) {
    viewModel.buyPrintsInvalidCredChannel.collect {
        onCredentialsInvalid()
    }
}
